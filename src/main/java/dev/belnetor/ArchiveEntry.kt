/*
 * Pairs one archive member's path and MIME type with its extraction result.
 */
package dev.belnetor

data class ArchiveEntry(
    val path: String,
    val mimeType: String,
    val result: ExtractionResult,
)
