/*
 * Converts pipeline stages to their capitalized wire strings and back for Jackson: toWire emits
 * "Early", "Middle" or "Late", and fromWire reverses it.
 */
package dev.belnetor

import kotlin.jvm.JvmStatic

/** Stage at which a post-processor runs in the extraction pipeline */
enum class ProcessingStage {
    @com.fasterxml.jackson.annotation.JsonProperty("Early")
    EARLY,
    @com.fasterxml.jackson.annotation.JsonProperty("Middle")
    MIDDLE,
    @com.fasterxml.jackson.annotation.JsonProperty("Late")
    LATE,
    ;

    @com.fasterxml.jackson.annotation.JsonValue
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
        @com.fasterxml.jackson.annotation.JsonCreator
        fun fromWire(value: String): ProcessingStage = when (value) {
            "Early", "early" -> EARLY
            "Middle", "middle" -> MIDDLE
            "Late", "late" -> LATE
            else -> throw IllegalArgumentException("Unknown ProcessingStage value: $value")
        }
    }
}
