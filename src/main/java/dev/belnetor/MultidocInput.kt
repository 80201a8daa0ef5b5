/*
 * Per-page text of an input that may hold several documents.
 */
package dev.belnetor

/** Input of multi-document boundary detection. */
data class MultidocInput(
    val pages: List<String>,
)
