/*
 * Pairs an entry path with its ExtractionDiff; EmbeddedChanges lists these under changed.
 */
package dev.belnetor

data class EmbeddedDiff(
    val path: String,
    val diff: ExtractionDiff,
)
