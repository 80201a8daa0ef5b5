/*
 * Defines a fixed set of image categories and converts each one to and from a snake_case string.
 * toWire is marked @JsonValue, so Jackson writes its string, and fromWire is marked @JsonCreator,
 * so Jackson uses it to turn a string back into a constant. The @JsonProperty names, toWire and
 * fromWire list the same twelve strings, so a new constant needs a matching entry in all three.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Image classifier vocabulary.
 *
 * Serialized and deserialized in snake_case form (e.g. "photograph").
 */
enum class ImageKind {
    /** Photograph or photo-like raster content. */
    @JsonProperty("photograph")
    PHOTOGRAPH,
    /** Diagram (flowchart, sequence diagram, schematic). */
    @JsonProperty("diagram")
    DIAGRAM,
    /** Chart (bar, line, scatter, pie). */
    @JsonProperty("chart")
    CHART,
    /** Drawing or technical illustration. */
    @JsonProperty("drawing")
    DRAWING,
    /** Text block. */
    @JsonProperty("text_block")
    TEXT_BLOCK,
    /** Decorative element (border, divider, accent). */
    @JsonProperty("decoration")
    DECORATION,
    /** Logo. */
    @JsonProperty("logo")
    LOGO,
    /** Icon. */
    @JsonProperty("icon")
    ICON,
    /** Tile fragment (one cell of a tiled large image). */
    @JsonProperty("tile_fragment")
    TILE_FRAGMENT,
    /** Mask layer (alpha, stencil, overlay). */
    @JsonProperty("mask")
    MASK,
    /** Full-page raster rendering of a page. */
    @JsonProperty("page_raster")
    PAGE_RASTER,
    /** Unknown kind. */
    @JsonProperty("unknown")
    UNKNOWN;

    /** @suppress Internal: maps enum to snake_case wire form. */
    @JsonValue
    fun toWire(): String = when (this) {
        // This when has no else branch and covers every constant, so a new constant without a case
        // here will not compile. For example, TEXT_BLOCK becomes "text_block", not its constant
        // name.
        PHOTOGRAPH -> "photograph"
        DIAGRAM -> "diagram"
        CHART -> "chart"
        DRAWING -> "drawing"
        TEXT_BLOCK -> "text_block"
        DECORATION -> "decoration"
        LOGO -> "logo"
        ICON -> "icon"
        TILE_FRAGMENT -> "tile_fragment"
        MASK -> "mask"
        PAGE_RASTER -> "page_raster"
        UNKNOWN -> "unknown"
    }

    companion object {
        /** @suppress Internal: maps snake_case wire form back to variant. */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): ImageKind = when (value) {
            "photograph" -> PHOTOGRAPH
            "diagram" -> DIAGRAM
            "chart" -> CHART
            "drawing" -> DRAWING
            "text_block" -> TEXT_BLOCK
            "decoration" -> DECORATION
            "logo" -> LOGO
            "icon" -> ICON
            "tile_fragment" -> TILE_FRAGMENT
            "mask" -> MASK
            "page_raster" -> PAGE_RASTER
            "unknown" -> UNKNOWN
            else -> throw IllegalArgumentException("Unknown ImageKind value: $value")
        }
    }
}
