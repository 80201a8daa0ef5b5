package dev.belnetor

/**
 * Weights for confidence calculation.
 *
 * Each weight applies to one component of the final confidence score: text coverage,
 * OCR aggregate and schema compliance.
 */
data class ConfidenceWeights(
    /** Weight for text coverage component (default: 0.3) */
    val textCoverage: Float = 0.3f,
    /** Weight for OCR aggregate component (default: 0.3) */
    val ocrAggregate: Float = 0.3f,
    /** Weight for schema compliance component (default: 0.4, highest) */
    val schemaCompliance: Float = 0.4f,
) {
    /**
     * Check if weights follow expected normalization.
     *
     * True when the three weights sum to one, within rounding.
     */
    fun isNormalized(): Boolean = kotlin.math.abs(textCoverage + ocrAggregate + schemaCompliance - 1f) < 1e-3f
}
