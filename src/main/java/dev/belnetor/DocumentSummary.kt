/*
 * Holds summary text, the strategy that produced it and an optional token count.
 */
package dev.belnetor

data class DocumentSummary(
    val text: String,
    val strategy: SummaryStrategy,
    val tokenCount: Int? = null,
)
