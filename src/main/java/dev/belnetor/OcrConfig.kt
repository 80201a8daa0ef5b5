/*
 * OCR settings of an extraction: which backend runs, the language, and the per-backend options.
 */
package dev.belnetor

/** OCR configuration. */
data class OcrConfig(
    val backend: String = "tesseract",
    val language: String = "eng",
    val tesseractConfig: TesseractConfig? = null,
    val paddleOcrConfig: PaddleOcrConfig? = null,
    val elementConfig: OcrElementConfig? = null,
    val pipeline: OcrPipelineConfig? = null,
)
