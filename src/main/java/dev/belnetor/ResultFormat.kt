/*
 * Picks whether an extraction result is one unified text or a list of semantic elements.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Shape of the extraction result: one unified text, or a list of elements. */
enum class ResultFormat {
    @JsonProperty("unified")
    UNIFIED,
    @JsonProperty("element_based")
    ELEMENT_BASED;

    @JsonValue
    fun toWire(): String = when (this) {
        UNIFIED -> "unified"
        ELEMENT_BASED -> "element_based"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): ResultFormat = when (value) {
            "unified" -> UNIFIED
            "element_based" -> ELEMENT_BASED
            else -> throw IllegalArgumentException("Unknown ResultFormat value: $value")
        }
    }
}
