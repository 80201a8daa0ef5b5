/*
 * Maps each code content mode to a lowercase wire string in both directions: Jackson writes the
 * value from toWire and reads through fromWire.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Code content mode, mapped to and from its JSON wire value.
 */
enum class CodeContentMode {
    @JsonProperty("chunks")
    CHUNKS,

    @JsonProperty("raw")
    RAW,

    @JsonProperty("structure")
    STRUCTURE,

    ;

    @JsonValue
    fun toWire(): String = when (this) {
        CHUNKS -> "chunks"
        RAW -> "raw"
        STRUCTURE -> "structure"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Raw" throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): CodeContentMode = when (value) {
            "chunks" -> CHUNKS
            "raw" -> RAW
            "structure" -> STRUCTURE
            else -> throw IllegalArgumentException("Unknown CodeContentMode value: $value")
        }
    }
}
