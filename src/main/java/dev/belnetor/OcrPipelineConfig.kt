package dev.belnetor

/**
 * OCR pipeline configuration.
 *
 * Defines the sequence of stages to apply in the OCR post-processing pipeline and the thresholds
 * used for quality assessment.
 */
data class OcrPipelineConfig(
    /** Ordered list of pipeline stages to apply. */
    val stages: List<OcrPipelineStage> = emptyList(),
    /** Quality-threshold values used for OCR-quality gating. */
    val qualityThresholds: OcrQualityThresholds,
)
