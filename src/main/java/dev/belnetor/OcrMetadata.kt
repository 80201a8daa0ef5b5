package dev.belnetor

/**
 * OCR recognition metadata.
 */
data class OcrMetadata(
    /** OCR language/script identifier. */
    val language: String = "",
    /** Page segmentation mode strategy. */
    val psm: Int = 0,
    /** Output format descriptor. */
    val outputFormat: String = "",
    /** Number of tables detected. */
    val tableCount: Int = 0,
    /** Combined table row count. */
    val tableRows: Int? = null,
    /** Combined table column count. */
    val tableCols: Int? = null,
)
