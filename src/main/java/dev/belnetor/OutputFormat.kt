/*
 * Picks the text format of the extraction content.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Text format of the extraction content. */
enum class OutputFormat {
    /**
     * The constants are mixed case, unlike the lowercase wire names, so Jackson relies on these
     * names and on toWire rather than on the constant names.
     */
    @JsonProperty("plain")
    Plain,
    @JsonProperty("markdown")
    Markdown,
    @JsonProperty("djot")
    Djot,
    @JsonProperty("html")
    Html;

    @JsonValue
    fun toWire(): String = when (this) {
        Plain -> "plain"
        Markdown -> "markdown"
        Djot -> "djot"
        Html -> "html"
    }

    companion object {
        /**
         * fromWire accepts only the four lowercase names. "Markdown" or "md" throws
         * IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): OutputFormat = when (value) {
            "plain" -> Plain
            "markdown" -> Markdown
            "djot" -> Djot
            "html" -> Html
            else -> throw IllegalArgumentException("Unknown OutputFormat value: $value")
        }
    }
}
