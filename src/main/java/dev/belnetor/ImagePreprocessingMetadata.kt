/*
 * Immutable record of a resize step's result: requested and final DPI, scale factor, dimensions
 * and flags.
 */
package dev.belnetor

/**
 * Nullable fields default to null and may be omitted; all others are required.
 */
data class ImagePreprocessingMetadata(
    val originalDimensions: List<Long>? = null,
    val originalDpi: List<Double>? = null,
    val targetDpi: Int,
    val scaleFactor: Double,
    val autoAdjusted: Boolean,
    val finalDpi: Int,
    val newDimensions: List<Long>? = null,
    val resampleMethod: String,
    val dimensionClamped: Boolean,
    val calculatedDpi: Int? = null,
    val skippedResize: Boolean,
    val resizeError: String? = null,
)
