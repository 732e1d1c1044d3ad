/*
 * Contract for storing and reading values addressed by a group name plus a parameter name.
 */
package com.garsatia.core.util.configparameters

interface ConfigParameters {

    fun addParam(
        group: String,
        paramName: String,
        paramValue: Any?
    )

    fun getParameter(
        group: String,
        paramName: String
    ): Any?
}
