package dev.belnetor

/**
 * OCR element configuration.
 *
 * Controls how OCR elements (words, lines, blocks, pages) are extracted and filtered from the OCR
 * backend output.
 */
data class OcrElementConfig(
    /** Include OCR elements in the extraction result. */
    val includeElements: Boolean = false,
    /** Minimum hierarchy level to include. */
    val minLevel: OcrElementLevel = OcrElementLevel.LINE,
    /** Minimum recognition confidence to include. */
    val minConfidence: Double = 0.0,
    /** Build parent-child hierarchy relationships between elements. */
    val buildHierarchy: Boolean = false,
)
