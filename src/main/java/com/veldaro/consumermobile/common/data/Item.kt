package com.veldaro.consumermobile.common.data

/**
 * Defines the properties and methods associated with an item.
 */
interface Item {
    companion object {
        const val TYPE_ORDER = 0
        const val TYPE_ITEM = 1

        @Retention(AnnotationRetention.RUNTIME)
        annotation class ItemType
    }

    val length: Int
    val name: String

    /**
     * Expected to be TYPE_ORDER or TYPE_ITEM; the runtime annotation marks this but does not
     * enforce it.
     */
    @get:Companion.ItemType
    val type: Int
    val index: Int
}
