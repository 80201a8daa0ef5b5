/*
 * Request flags selecting which enrichments to compute, plus candidate labels.
 */
package dev.belnetor

data class EnrichOptions(
    val keywords: Boolean = false,
    val entities: Boolean = false,
    val labels: List<String> = emptyList(),
)
