/*
 * Enumerates three merge modes and maps each to a snake_case wire string for Jackson. toWire
 * serializes, fromWire parses, and the JsonProperty names repeat the same strings.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class MergeMode {
    @JsonProperty("object_merge")
    OBJECT_MERGE,
    @JsonProperty("array_concat")
    ARRAY_CONCAT,
    @JsonProperty("object_first")
    OBJECT_FIRST;

    /**
     * JsonValue makes Jackson write toWire's result, so OBJECT_FIRST becomes "object_first".
     */
    @JsonValue
    fun toWire(): String = when (this) {
        OBJECT_MERGE -> "object_merge"
        ARRAY_CONCAT -> "array_concat"
        OBJECT_FIRST -> "object_first"
    }

    /**
     * fromWire throws IllegalArgumentException for any other string, so an unknown mode fails
     * deserialization instead of defaulting.
     */
    companion object {
        /** Deserialize from wire string. */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): MergeMode = when (value) {
            "object_merge" -> OBJECT_MERGE
            "array_concat" -> ARRAY_CONCAT
            "object_first" -> OBJECT_FIRST
            else -> throw IllegalArgumentException("Unknown MergeMode value: $value")
        }
    }
}
