/*
 * Maps each Whisper model size to a lowercase wire string and back; toWire and fromWire must stay
 * in step with the JsonProperty names.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class WhisperModel {
    @JsonProperty("tiny") TINY,
    @JsonProperty("base") BASE,
    @JsonProperty("small") SMALL,
    @JsonProperty("medium") MEDIUM,
    @JsonProperty("large_v3") LARGE_V3,
    ;

    @JsonValue
    fun toWire(): String = when (this) {
        TINY -> "tiny"
        BASE -> "base"
        SMALL -> "small"
        MEDIUM -> "medium"
        LARGE_V3 -> "large_v3"
    }

    companion object {
        /**
         * Any string outside the five listed, including a different case such as TINY, throws
         * IllegalArgumentException instead of yielding null.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): WhisperModel = when (value) {
            "tiny" -> TINY
            "base" -> BASE
            "small" -> SMALL
            "medium" -> MEDIUM
            "large_v3" -> LARGE_V3
            else -> throw IllegalArgumentException("Unknown WhisperModel value: $value")
        }
    }
}
