/*
 * Keeps parameters in a two-level, insertion-ordered map: the outer map is keyed by group and the
 * inner one by parameter name.
 */
package com.garsatia.core.util.configparameters

internal class DefaultConfigParameters : ConfigParameters {
    private val parameters: LinkedHashMap<String, LinkedHashMap<String, Any?>> = linkedMapOf()

    override fun addParam(
        group: String,
        paramName: String,
        paramValue: Any?
    ) {
        // A missing or empty group gets a fresh inner map holding only this entry. Otherwise the
        // entry goes into the existing map and replaces any value with the same name.
        if (parameters[group].isNullOrEmpty()) {
            parameters[group] = linkedMapOf(paramName to paramValue)
            return
        }

        parameters[group]?.put(paramName, paramValue)
    }

    override fun getParameter(
        group: String,
        paramName: String
    ): Any? = parameters[group]?.get(paramName)

    /**
     * Hands out the live map, so callers can change the stored parameters directly.
     */
    fun getParams(): LinkedHashMap<String, LinkedHashMap<String, Any?>> = parameters
}
