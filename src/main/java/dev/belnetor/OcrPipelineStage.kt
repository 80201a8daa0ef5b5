/*
 * Describes one OCR backend stage with a priority, optional languages and optional per-engine
 * settings.
 */
package dev.belnetor

data class OcrPipelineStage(
    val backend: String,
    val priority: Int,
    val language: List<String>? = null,
    val tesseractConfig: TesseractConfig? = null,
    val paddleOcrConfig: Any? = null,
    val vlmConfig: LlmConfig? = null,
    val backendOptions: Any? = null,
)
