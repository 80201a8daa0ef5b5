package dev.belnetor

/**
 * A single item in a batch bytes extraction request.
 */
data class BatchBytesItem(
  val content: ByteArray,
  val mimeType: String,
  val config: FileExtractionConfig? = null,
)
