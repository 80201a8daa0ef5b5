/*
 * Converts pipeline stages to their capitalized wire strings and back for Jackson: toWire emits
 * "Early", "Middle" or "Late", and fromWire reverses it.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Stage at which a post-processor runs in the extraction pipeline */
enum class ProcessingStage {
    @JsonProperty("Early")
    EARLY,
    @JsonProperty("Middle")
    MIDDLE,
    @JsonProperty("Late")
    LATE,
    ;

    @JsonValue
    fun toWire(): String = when (this) {
        EARLY -> "Early"
        MIDDLE -> "Middle"
        LATE -> "Late"
    }

    /**
     * Other casings such as "EARLY" or "eArly" match no branch and throw IllegalArgumentException.
     */
    companion object {
        /** Accepts the capitalized wire form and its lowercase spelling. */
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): ProcessingStage = when (value) {
            "Early", "early" -> EARLY
            "Middle", "middle" -> MIDDLE
            "Late", "late" -> LATE
            else -> throw IllegalArgumentException("Unknown ProcessingStage value: $value")
        }
    }
}
