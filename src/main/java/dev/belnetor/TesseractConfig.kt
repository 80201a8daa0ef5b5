/*
 * Tesseract settings: language, page segmentation mode, output format, table detection and image preprocessing.
 */
package dev.belnetor

/** Tesseract OCR configuration. */
data class TesseractConfig(
    val language: String = "eng",
    val psm: Int = 3,
    val outputFormat: String = "markdown",
    val enableTableDetection: Boolean = false,
    val preprocessing: ImagePreprocessingConfig? = null,
)
