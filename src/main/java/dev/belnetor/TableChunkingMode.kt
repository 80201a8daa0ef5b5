/*
 * Lets table chunking modes round-trip through JSON as lowercase strings: Jackson writes each
 * constant through toWire and reads it back through fromWire, whose strings must match the
 * @JsonProperty names.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class TableChunkingMode {
    @JsonProperty("split") SPLIT,
    @JsonProperty("repeat_header") REPEAT_HEADER,
    ;

    @JsonValue
    fun toWire(): String =
        when (this) {
            SPLIT -> "split"
            REPEAT_HEADER -> "repeat_header"
        }

    /**
     * Matching is exact and case-sensitive, so "Split" throws IllegalArgumentException.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): TableChunkingMode =
            when (value) {
                "split" -> SPLIT
                "repeat_header" -> REPEAT_HEADER
                else -> throw IllegalArgumentException("Unknown TableChunkingMode value: $value")
            }
    }
}
