/*
 * Maps each PDF annotation kind to a lowercase snake_case string for JSON, with toWire used when
 * writing and fromWire when reading, so both must list the same strings.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class PdfAnnotationType {
    @JsonProperty("text")
    TEXT,

    @JsonProperty("highlight")
    HIGHLIGHT,

    @JsonProperty("link")
    LINK,

    @JsonProperty("stamp")
    STAMP,

    @JsonProperty("underline")
    UNDERLINE,

    @JsonProperty("strike_out")
    STRIKE_OUT,

    @JsonProperty("other")
    OTHER;

    /**
     * Jackson writes this string in place of the constant name, so STRIKE_OUT becomes
     * "strike_out".
     */
    @JsonValue
    fun toWire(): String = when (this) {
        TEXT -> "text"
        HIGHLIGHT -> "highlight"
        LINK -> "link"
        STAMP -> "stamp"
        UNDERLINE -> "underline"
        STRIKE_OUT -> "strike_out"
        OTHER -> "other"
    }

    companion object {

        /**
         * Matching is exact and case-sensitive, so "Text" or any unlisted value throws
         * IllegalArgumentException instead of falling back to OTHER.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): PdfAnnotationType = when (value) {
            "text" -> TEXT
            "highlight" -> HIGHLIGHT
            "link" -> LINK
            "stamp" -> STAMP
            "underline" -> UNDERLINE
            "strike_out" -> STRIKE_OUT
            "other" -> OTHER
            else -> throw IllegalArgumentException("Unknown PdfAnnotationType value: $value")
        }
    }
}
