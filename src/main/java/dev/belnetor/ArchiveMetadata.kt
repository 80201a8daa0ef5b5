package dev.belnetor

/**
 * Archive metadata.
 *
 * @property format Archive format
 * @property fileCount Total number of files in the archive
 * @property fileList List of file paths within the archive
 * @property totalSize Total size in bytes
 * @property compressedSize Compressed size in bytes (if available)
 */
data class ArchiveMetadata(
  val format: String = "",
  val fileCount: Int = 0,
  val fileList: List<String> = emptyList(),
  val totalSize: Long = 0,
  val compressedSize: Long? = null,
)
