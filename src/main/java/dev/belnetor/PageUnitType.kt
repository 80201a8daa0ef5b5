/*
 * Maps the three paginated unit kinds to and from lowercase wire strings, which Jackson writes
 * through toWire and reads through fromWire.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Type of paginated unit in a document.
 */
enum class PageUnitType {
    /** Document pages. */
    @JsonProperty("page")
    PAGE,

    /** Presentation slides. */
    @JsonProperty("slide")
    SLIDE,

    /** Spreadsheet sheets. */
    @JsonProperty("sheet")
    SHEET;

    /**
     * Jackson emits this string instead of the enum name, so PAGE serializes as "page".
     */
    @JsonValue
    fun toWire(): String = when (this) {
        PAGE -> "page"
        SLIDE -> "slide"
        SHEET -> "sheet"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "PAGE" or any other unlisted value throws
         * IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): PageUnitType = when (value) {
            "page" -> PAGE
            "slide" -> SLIDE
            "sheet" -> SHEET
            else -> throw IllegalArgumentException("Unknown PageUnitType value: $value")
        }
    }
}
