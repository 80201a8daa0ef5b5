/*
 * Diff settings: both inclusion flags default to true, and maxContentChars to null.
 */
package dev.belnetor

data class DiffOptions(
    val includeMetadata: Boolean = true,
    val includeEmbedded: Boolean = true,
    val maxContentChars: Long? = null,
)
