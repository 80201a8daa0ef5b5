/*
 * Bundles default caps for archive, XML, content and table processing in one immutable value.
 */
package dev.belnetor

/**
 * Size defaults multiply out, e.g. 500L * 1024 * 1024 = 524288000.
 */
data class SecurityLimits(
    val maxArchiveSize: Long = 500L * 1024 * 1024,
    val maxCompressionRatio: Long = 100L,
    val maxFilesInArchive: Long = 10_000L,
    val maxNestingDepth: Long = 1024L,
    val maxEntityLength: Long = 1L * 1024 * 1024,
    val maxContentSize: Long = 100L * 1024 * 1024,
    val maxIterations: Long = 10_000_000L,
    val maxXmlDepth: Long = 1024L,
    val maxTableCells: Long = 100_000L,
)
