/*
 * Holds one file's name, raw bytes, compressed size and optional MIME type.
 */
package dev.belnetor

data class EmbeddedFile(
    val name: String,
    val data: ByteArray,
    val compressedSize: Long,
    val mimeType: String? = null,
)
