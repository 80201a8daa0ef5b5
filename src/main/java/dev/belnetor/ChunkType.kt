/*
 * Maps each semantic chunk category to a lowercase snake_case wire string and back. Jackson uses
 * toWire for the JSON value when serialising, and calls fromWire as the creator when reading.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Semantic type of a chunk in document processing.
 */
enum class ChunkType {
    @JsonProperty("heading") HEADING,
    @JsonProperty("party_list") PARTY_LIST,
    @JsonProperty("definitions") DEFINITIONS,
    @JsonProperty("operative_clause") OPERATIVE_CLAUSE,
    @JsonProperty("signature_block") SIGNATURE_BLOCK,
    @JsonProperty("schedule") SCHEDULE,
    @JsonProperty("table_like") TABLE_LIKE,
    @JsonProperty("formula") FORMULA,
    @JsonProperty("code_block") CODE_BLOCK,
    @JsonProperty("image") IMAGE,
    @JsonProperty("org_chart") ORG_CHART,
    @JsonProperty("diagram") DIAGRAM,
    /**
     * UNKNOWN is an ordinary value; only the exact string "unknown" maps to it.
     */
    @JsonProperty("unknown") UNKNOWN;

    @JsonValue
    fun toWire(): String = when (this) {
        HEADING -> "heading"
        PARTY_LIST -> "party_list"
        DEFINITIONS -> "definitions"
        OPERATIVE_CLAUSE -> "operative_clause"
        SIGNATURE_BLOCK -> "signature_block"
        SCHEDULE -> "schedule"
        TABLE_LIKE -> "table_like"
        FORMULA -> "formula"
        CODE_BLOCK -> "code_block"
        IMAGE -> "image"
        ORG_CHART -> "org_chart"
        DIAGRAM -> "diagram"
        UNKNOWN -> "unknown"
    }

    /**
     * fromWire matches case-sensitively and has no fallback: "Heading" or "paragraph" throws
     * IllegalArgumentException rather than becoming UNKNOWN.
     */
    companion object {
        /**
         * JvmStatic exposes fromWire as a static method on ChunkType itself, where Jackson looks
         * for the creator factory.
         */
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): ChunkType = when (value) {
            "heading" -> HEADING
            "party_list" -> PARTY_LIST
            "definitions" -> DEFINITIONS
            "operative_clause" -> OPERATIVE_CLAUSE
            "signature_block" -> SIGNATURE_BLOCK
            "schedule" -> SCHEDULE
            "table_like" -> TABLE_LIKE
            "formula" -> FORMULA
            "code_block" -> CODE_BLOCK
            "image" -> IMAGE
            "org_chart" -> ORG_CHART
            "diagram" -> DIAGRAM
            "unknown" -> UNKNOWN
            else -> throw IllegalArgumentException("Unknown ChunkType value: $value")
        }
    }
}
