/*
 * Maps each OCR element level to a lowercase wire string for Jackson: toWire writes it, fromWire
 * reads it, and the JsonProperty names repeat the same strings, so all three must stay in step
 * when a level is added.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * OCR element hierarchy level.
 *
 * Defines the hierarchical level of OCR elements within the document structure.
 */
enum class OcrElementLevel {
    @JsonProperty("word")
    WORD,

    @JsonProperty("line")
    LINE,

    @JsonProperty("block")
    BLOCK,

    @JsonProperty("page")
    PAGE,
;

    @JsonValue
    fun toWire(): String = when (this) {
        WORD -> "word"
        LINE -> "line"
        BLOCK -> "block"
        PAGE -> "page"
    }
    companion object {
        /**
         * Matching is exact, so any other string, including "Word" or "LINE", throws
         * IllegalArgumentException instead of falling back to a default.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): OcrElementLevel = when (value) {
            "word" -> WORD
            "line" -> LINE
            "block" -> BLOCK
            "page" -> PAGE
            else -> throw IllegalArgumentException("Unknown OcrElementLevel value: $value")
        }
    }
}
