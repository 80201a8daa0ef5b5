/*
 * Maps form field kinds to and from lowercase wire strings for Jackson. toWire gives the value
 * written out, fromWire builds a constant from a string, and each constant's JsonProperty repeats
 * the same name.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class FormFieldType {
    @JsonProperty("text")
    TEXT,

    @JsonProperty("checkbox")
    CHECKBOX,

    @JsonProperty("radio")
    RADIO,

    @JsonProperty("choice")
    CHOICE,

    @JsonProperty("signature")
    SIGNATURE,

    @JsonProperty("button")
    BUTTON,

    @JsonProperty("unknown")
    UNKNOWN,
    ;

    /**
     * Jackson writes this string in place of the constant name. Every constant has its own branch,
     * so the when needs no else.
     */
    @JsonValue
    fun toWire(): String =
        when (this) {
            TEXT -> "text"
            CHECKBOX -> "checkbox"
            RADIO -> "radio"
            CHOICE -> "choice"
            SIGNATURE -> "signature"
            BUTTON -> "button"
            UNKNOWN -> "unknown"
        }

    companion object {
        /**
         * Matching is exact and case-sensitive. So "Text" or an empty string throws
         * IllegalArgumentException rather than mapping to UNKNOWN.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): FormFieldType =
            when (value) {
                "text" -> TEXT
                "checkbox" -> CHECKBOX
                "radio" -> RADIO
                "choice" -> CHOICE
                "signature" -> SIGNATURE
                "button" -> BUTTON
                "unknown" -> UNKNOWN
                else -> throw IllegalArgumentException("Unknown FormFieldType value: $value")
            }
    }
}
