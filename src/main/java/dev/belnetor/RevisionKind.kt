/*
 * Maps revision event kinds to and from snake_case wire strings. Jackson writes through toWire and
 * reads through fromWire.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Kind of a revision-history event. Wire values are snake_case.
 */
enum class RevisionKind {
    @JsonProperty("insertion") INSERTION,

    @JsonProperty("deletion") DELETION,

    @JsonProperty("format_change") FORMAT_CHANGE,

    @JsonProperty("comment") COMMENT,
    ;

    /**
     * This when is exhaustive, so a new constant fails compilation until it is given a string.
     */
    @JsonValue
    fun toWire(): String = when (this) {
        INSERTION -> "insertion"
        DELETION -> "deletion"
        FORMAT_CHANGE -> "format_change"
        COMMENT -> "comment"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "Insertion" or any unlisted string throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): RevisionKind = when (value) {
            "insertion" -> INSERTION
            "deletion" -> DELETION
            "format_change" -> FORMAT_CHANGE
            "comment" -> COMMENT
            else -> throw IllegalArgumentException("Unknown RevisionKind value: $value")
        }
    }
}
