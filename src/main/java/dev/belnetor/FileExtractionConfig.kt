/*
 * Per-item settings of a batch extraction, laid over the batch config: a set field replaces the batch value.
 */
package dev.belnetor

/** Per-file extraction configuration. */
data class FileExtractionConfig(
    val ocr: OcrConfig? = null,
    val forceOcr: Boolean? = null,
    val disableOcr: Boolean? = null,
    val pages: PageConfig? = null,
    val chunking: ChunkingConfig? = null,
)
