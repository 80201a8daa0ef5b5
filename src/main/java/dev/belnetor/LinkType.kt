/*
 * Classifies extracted links and converts each kind to and from a lowercase string for Jackson.
 * Writing goes through toWire and reading through fromWire, which accepts only the exact lowercase
 * names.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Link classification. */
enum class LinkType {
    @JsonProperty("anchor")
    ANCHOR,
    @JsonProperty("internal")
    INTERNAL,
    @JsonProperty("external")
    EXTERNAL,
    @JsonProperty("email")
    EMAIL,
    @JsonProperty("phone")
    PHONE,
    @JsonProperty("other")
    OTHER;

    @JsonValue
    fun toWire(): String = when (this) {
        ANCHOR -> "anchor"
        INTERNAL -> "internal"
        EXTERNAL -> "external"
        EMAIL -> "email"
        PHONE -> "phone"
        OTHER -> "other"
    }

    companion object {
        /**
         * Any other string, including a capitalized spelling or an empty value, throws
         * IllegalArgumentException instead of falling back to OTHER.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): LinkType = when (value) {
            "anchor" -> ANCHOR
            "internal" -> INTERNAL
            "external" -> EXTERNAL
            "email" -> EMAIL
            "phone" -> PHONE
            "other" -> OTHER
            else -> throw IllegalArgumentException("Unknown LinkType value: $value")
        }
    }
}
