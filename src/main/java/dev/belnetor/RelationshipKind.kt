/*
 * Names how one document node refers to another.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Kind of a relationship between two document nodes. */
enum class RelationshipKind {
    /**
     * Each wire name is given here, in toWire and in fromWire, and all three must stay in step for
     * JSON round trips to hold.
     */
    @JsonProperty("footnote_reference")
    FOOTNOTE_REFERENCE,
    @JsonProperty("citation_reference")
    CITATION_REFERENCE,
    @JsonProperty("caption")
    CAPTION,
    @JsonProperty("cross_reference")
    CROSS_REFERENCE;

    @JsonValue
    fun toWire(): String = when (this) {
        FOOTNOTE_REFERENCE -> "footnote_reference"
        CITATION_REFERENCE -> "citation_reference"
        CAPTION -> "caption"
        CROSS_REFERENCE -> "cross_reference"
    }

    companion object {
        /**
         * fromWire is the inverse Jackson uses on input. Its else branch turns any unlisted or
         * differently cased string into an IllegalArgumentException, so a new kind written by the
         * core fails at run time until it is added here.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): RelationshipKind = when (value) {
            "footnote_reference" -> FOOTNOTE_REFERENCE
            "citation_reference" -> CITATION_REFERENCE
            "caption" -> CAPTION
            "cross_reference" -> CROSS_REFERENCE
            else -> throw IllegalArgumentException("Unknown RelationshipKind value: $value")
        }
    }
}
