/*
 * Reads the languages raw resource once, at construction, and parses its JSON into a map from each
 * top-level key to a Language record with a name, a code, font fields and three text labels. The
 * map is filled in init, so it can be read as soon as the loader exists.
 */
package com.pelvinex.internal

import android.content.Context
import com.pelvinex.R
import org.json.JSONObject

internal class LanguageLoader(context: Context) {

    data class TextOptionData(
        val approve: String,
        val success: String,
        val complete: String
    )

    data class Language(
        val name: String,
        val code: String,
        val fontFamily: String,
        val fontNames: String,
        val data: TextOptionData
    )

    val languages: HashMap<String, Language>

    init {
        /**
         * The whole resource is read on the calling thread, and use closes the reader.
         */
        val jsonString = context.resources
            .openRawResource(R.raw.languages)
            . bufferedReader()
            .use { it.readText() }

        /**
         * The cast holds because parseLanguages always builds a HashMap.
         */
        languages = parseLanguages(jsonString) as HashMap<String, Language>
        languages.size
    }

    fun parseLanguages(json: String): Map<String, Language> {
        val root = JSONObject(json)
        val result = HashMap<String, Language>()

        // The map key is the object's key, not its "code" field; both are kept.
        root.keys().forEach { langCode ->
            val langObj = root.getJSONObject(langCode)

            // getString throws if a field is missing, which stops the loader from being built.
            val name = langObj.getString("name")
            val code = langObj.getString("code")
            val fontFamily = langObj.getString("fontFamily")
            val fontNames = langObj.getString("fontNames")

            val dataObj = langObj.getJSONObject("data")

            val textOptionData = TextOptionData(
                dataObj.getString("approve"),
                dataObj.getString("success"),
                dataObj.getString("complete")
            )

            result[langCode] = Language(
                name = name,
                code = code,
                fontFamily = fontFamily,
                fontNames = fontNames,
                data = textOptionData
            )
        }

        return result
    }
}
