/*
 * Maps the four visual-region kinds to and from their JSON strings, with toWire writing the
 * capitalized form and fromWire reading it back.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** High-level kind of a visual region. */
enum class RegionKind {
    /** `"Figure"` */
    @JsonProperty("Figure")
    FIGURE,
    /** `"DenseTable"` */
    @JsonProperty("DenseTable")
    DENSE_TABLE,
    /** `"ComplexLayout"` */
    @JsonProperty("ComplexLayout")
    COMPLEX_LAYOUT,
    /** `"Caption"` */
    @JsonProperty("Caption")
    CAPTION;

    /**
     * Each branch returns the constant's JsonProperty text; DENSE_TABLE, for example, becomes
     * "DenseTable".
     */
    @JsonValue
    fun toWire(): String = when (this) {
        FIGURE -> "Figure"
        DENSE_TABLE -> "DenseTable"
        COMPLEX_LAYOUT -> "ComplexLayout"
        CAPTION -> "Caption"
    }

    companion object {
        /**
         * Besides the exact wire text, only the fully lowercased spelling is accepted, so
         * "denseTable" or "dense_table" throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): RegionKind = when (value) {
            "Figure", "figure" -> FIGURE
            "DenseTable", "densetable" -> DENSE_TABLE
            "ComplexLayout", "complexlayout" -> COMPLEX_LAYOUT
            "Caption", "caption" -> CAPTION
            else -> throw IllegalArgumentException("Unknown RegionKind value: $value")
        }
    }
}
