package dev.belnetor

/**
 * A single item in a batch file extraction request.
 */
data class BatchFileItem(
  val path: String,
  val config: FileExtractionConfig? = null,
)
