/*
 * Maps the aggregate schema verdict to and from its wire string. Jackson writes through toWire and
 * reads through fromWire.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Aggregate schema compliance verdict.
 *
 * Wire values are snake_case (`all_valid`, `partial_valid`, `all_invalid`).
 */
enum class SchemaCompliance {
    @JsonProperty("all_valid") ALL_VALID,

    @JsonProperty("partial_valid") PARTIAL_VALID,

    @JsonProperty("all_invalid") ALL_INVALID,
    ;

    @JsonValue
    fun toWire(): String = when (this) {
        ALL_VALID -> "all_valid"
        PARTIAL_VALID -> "partial_valid"
        ALL_INVALID -> "all_invalid"
    }

    companion object {
        /**
         * Unknown or differently cased input, such as "ALL_VALID", throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): SchemaCompliance = when (value) {
            "all_valid" -> ALL_VALID
            "partial_valid" -> PARTIAL_VALID
            "all_invalid" -> ALL_INVALID
            else -> throw IllegalArgumentException("Unknown SchemaCompliance value: $value")
        }
    }
}
