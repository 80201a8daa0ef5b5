/*
 * Maps each summarization strategy to and from its lowercase JSON string, and rejects unknown
 * strings.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Summarization strategy for LLM-based text summarization.
 */
enum class SummaryStrategy {
    @JsonProperty("extractive")
    EXTRACTIVE,

    @JsonProperty("abstractive")
    ABSTRACTIVE,
    /**
     * The semicolon ends the constant list so that members can follow.
     */
    ;

    @JsonValue
    fun toWire(): String = when (this) {
        EXTRACTIVE -> "extractive"
        ABSTRACTIVE -> "abstractive"
    }

    companion object {
        /**
         * Jackson calls this when reading JSON; matching is exact and case-sensitive, so any other
         * string throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): SummaryStrategy = when (value) {
            "extractive" -> EXTRACTIVE
            "abstractive" -> ABSTRACTIVE
            else -> throw IllegalArgumentException("Unknown SummaryStrategy value: $value")
        }
    }
}
