package dev.belnetor

/** Per-document quality / completeness signals. */
data class ConfidenceSignals(
    val textCoverage: Float,
    val ocrAggregate: Float? = null,
    val schemaCompliance: SchemaCompliance,
)
