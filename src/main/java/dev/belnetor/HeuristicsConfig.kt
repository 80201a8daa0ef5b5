/*
 * Groups PDF text heuristics settings, page and chunk counts, and XLSX and PPTX limits in one
 * immutable data class whose defaults work out to 10 MiB for the file size threshold and 50 MiB
 * for the disk processing threshold.
 */
package dev.belnetor

/**
 * Heuristics configuration.
 *
 * `validate` throws [HeuristicsError.ConfigError] when a threshold is out of range or the
 * settings disagree.
 */
data class HeuristicsConfig(
    val enablePdfTextHeuristics: Boolean = true,
    val textLayerThreshold: Float = 0.7f,
    val fileSizeThresholdBytes: Long = 10L * 1024 * 1024,
    val pageCountThreshold: Int = 50,
    val targetPagesPerChunk: Int = 10,
    val maxPagesPerChunk: Int = 25,
    val diskProcessingThresholdBytes: Long = 50L * 1024 * 1024,
    val minCharsPerPage: Int = 50,
    val maxXlsxSheetCount: Int = 200,
    val maxXlsxWorkbookCells: Long = 5_000_000L,
    val maxPptxEmbeddedCount: Int = 50,
) {
    /** Checks the thresholds' ranges and that they agree; nothing is thrown when valid. */
    fun validate() {
        val problem = when {
            textLayerThreshold !in 0f..1f -> "text_layer_threshold must be between 0 and 1"
            fileSizeThresholdBytes <= 0 -> "file_size_threshold_bytes must be positive"
            pageCountThreshold <= 0 -> "page_count_threshold must be positive"
            targetPagesPerChunk <= 0 -> "target_pages_per_chunk must be positive"
            maxPagesPerChunk < targetPagesPerChunk -> "max_pages_per_chunk must not be below target_pages_per_chunk"
            diskProcessingThresholdBytes <= 0 -> "disk_processing_threshold_bytes must be positive"
            minCharsPerPage < 0 -> "min_chars_per_page must not be negative"
            maxXlsxSheetCount <= 0 || maxXlsxWorkbookCells <= 0 || maxPptxEmbeddedCount < 0 -> "format limits must be positive"
            else -> return
        }
        throw HeuristicsError.ConfigError(problem)
    }
}
