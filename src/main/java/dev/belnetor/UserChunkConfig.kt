/*
 * Holds per-request chunking options; every field defaults to null or false.
 */
package dev.belnetor

data class UserChunkConfig(
    val pageRanges: List<PageRange>? = null,
    val pagesPerChunk: Int? = null,
    val forceChunking: Boolean = false,
    val disableChunking: Boolean = false,
)
