/*
 * Lists which input signals, text, vision or both, a structured call uses, and maps each to a
 * fixed lowercase JSON string. toWire writes that string when serializing, and fromWire reads it
 * back when deserializing.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Call-mode selector — controls which input signals (text and/or vision) are used.
 */
enum class StructuredCallMode {
    @JsonProperty("skip")
    SKIP,
    @JsonProperty("text_only")
    TEXT_ONLY,
    @JsonProperty("vision_only")
    VISION_ONLY,
    @JsonProperty("text_plus_vision")
    TEXT_PLUS_VISION,
    @JsonProperty("text_only_with_vision_fallback")
    TEXT_ONLY_WITH_VISION_FALLBACK;
    @JsonValue
    fun toWire(): String = when (this) {
        SKIP -> "skip"
        TEXT_ONLY -> "text_only"
        VISION_ONLY -> "vision_only"
        TEXT_PLUS_VISION -> "text_plus_vision"
        TEXT_ONLY_WITH_VISION_FALLBACK -> "text_only_with_vision_fallback"
    }
    companion object {
        /**
         * Matching is exact and case-sensitive, so "TEXT_ONLY" or an empty string throws
         * IllegalArgumentException and fails deserialization.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): StructuredCallMode = when (value) {
            "skip" -> SKIP
            "text_only" -> TEXT_ONLY
            "vision_only" -> VISION_ONLY
            "text_plus_vision" -> TEXT_PLUS_VISION
            "text_only_with_vision_fallback" -> TEXT_ONLY_WITH_VISION_FALLBACK
            else -> throw IllegalArgumentException("Unknown StructuredCallMode value: $value")
        }
    }
}
