/*
 * Converts the keyword extraction algorithm choice to and from the lowercase strings used in JSON,
 * so serialized and parsed values must stay in step.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Keyword extraction algorithm selection.
 *
 * Determines which keyword extraction algorithm to use.
 */
enum class KeywordAlgorithm {
    /** YAKE (Yet Another Keyword Extractor) - statistical approach. */
    @JsonProperty("yake")
    YAKE,
    /** RAKE (Rapid Automatic Keyword Extraction) - co-occurrence based. */
    @JsonProperty("rake")
    RAKE;

    @JsonValue
    fun toWire(): String = when (this) {
        YAKE -> "yake"
        RAKE -> "rake"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "YAKE" or " yake" throws
         * IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): KeywordAlgorithm = when (value) {
            "yake" -> YAKE
            "rake" -> RAKE
            else -> throw IllegalArgumentException("Unknown KeywordAlgorithm value: ${value}")
        }
    }
}
