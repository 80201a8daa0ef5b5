/*
 * Groups PDF text heuristics settings, page and chunk counts, and XLSX and PPTX limits in one
 * immutable data class whose defaults work out to 10 MiB for the file size threshold and 50 MiB
 * for the disk processing threshold.
 */
package dev.belnetor

/**
 * Heuristics configuration.
 *
 * `validate` is not available on the JVM side and always throws.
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
    /** Always throws `UnsupportedOperationException`. */
    fun validate() {
        // No field is checked here, so a caller gets no validation result and must catch this
        // exception or avoid the call.
        throw UnsupportedOperationException(
            "validate is not yet bridged via JNI; reconstruct via Builder.",
        )
    }
}
