/*
 * Maps each URI kind to a lowercase wire string for Jackson, converting in both directions through
 * matching `when` tables.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Semantic classification of an extracted URI.
 */
enum class UriKind {
    @JsonProperty("hyperlink")
    HYPERLINK,

    @JsonProperty("image")
    IMAGE,

    @JsonProperty("anchor")
    ANCHOR,

    @JsonProperty("citation")
    CITATION,

    @JsonProperty("reference")
    REFERENCE,

    @JsonProperty("email")
    EMAIL;

    @JsonValue
    fun toWire(): String =
        when (this) {
            HYPERLINK -> "hyperlink"
            IMAGE -> "image"
            ANCHOR -> "anchor"
            CITATION -> "citation"
            REFERENCE -> "reference"
            EMAIL -> "email"
        }

    companion object {
        /**
         * Jackson calls this to build the enum from a JSON string; matching is exact and
         * case-sensitive, so "Image" throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): UriKind = when (value) {
            "hyperlink" -> HYPERLINK
            "image" -> IMAGE
            "anchor" -> ANCHOR
            "citation" -> CITATION
            "reference" -> REFERENCE
            "email" -> EMAIL
            else -> throw IllegalArgumentException("Unknown UriKind value: $value")
        }
    }
}
