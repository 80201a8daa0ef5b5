/*
 * Holds FictionBook genres, sequences and annotation; all default to empty or null.
 */
package dev.belnetor

data class FictionBookMetadata(
    val genres: List<String> = emptyList(),
    val sequences: List<String> = emptyList(),
    val annotation: String? = null,
)
