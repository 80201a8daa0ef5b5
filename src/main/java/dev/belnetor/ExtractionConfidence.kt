package dev.belnetor

/**
 * Confidence scores for an extraction.
 */
data class ExtractionConfidence(
    val textCoverage: Float,
    val ocrAggregate: Float? = null,
    val schemaCompliance: SchemaCompliance,
    val combined: Float,
)
