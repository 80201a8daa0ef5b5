/*
 * Maps the five reduction presets to and from their JSON strings: Jackson writes each constant
 * through toWire and reads text through fromWire, which accepts the capitalized wire form or its
 * all-lowercase spelling.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Reduction level preset. */
enum class ReductionLevel {
    /** `"Off"` */
    @JsonProperty("Off")
    OFF,
    /** `"Light"` */
    @JsonProperty("Light")
    LIGHT,
    /** `"Moderate"` */
    @JsonProperty("Moderate")
    MODERATE,
    /** `"Aggressive"` */
    @JsonProperty("Aggressive")
    AGGRESSIVE,
    /** `"Maximum"` */
    @JsonProperty("Maximum")
    MAXIMUM;

    /**
     * Each branch returns the same text as the constant's JsonProperty, so reading back what was
     * written yields the same constant.
     */
    @JsonValue
    fun toWire(): String = when (this) {
        OFF -> "Off"
        LIGHT -> "Light"
        MODERATE -> "Moderate"
        AGGRESSIVE -> "Aggressive"
        MAXIMUM -> "Maximum"
    }

    companion object {
        /**
         * Matching is exact per listed spelling, so "LIGHT" or "light " throws
         * IllegalArgumentException instead of mapping to LIGHT.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): ReductionLevel = when (value) {
            "Off", "off" -> OFF
            "Light", "light" -> LIGHT
            "moderate", "Moderate" -> MODERATE
            "Aggressive", "aggressive" -> AGGRESSIVE
            "Maximum", "maximum" -> MAXIMUM
            else -> throw IllegalArgumentException("Unknown ReductionLevel value: $value")
        }
    }
}
