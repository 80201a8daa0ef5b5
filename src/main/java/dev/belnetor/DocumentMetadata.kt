/*
 * Carries a document's MIME type, byte size, optional page count and OCR/chunking flags.
 */
package dev.belnetor

data class DocumentMetadata(
    val mimeType: String,
    val sizeBytes: Long,
    val pageCount: Int? = null,
    val forceOcr: Boolean,
    val userChunkConfig: UserChunkConfig? = null,
    val chunkingEnabled: Boolean,
)
