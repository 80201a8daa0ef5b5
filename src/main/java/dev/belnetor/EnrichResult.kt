/*
 * Enrichment output; every list defaults empty when not produced.
 */
package dev.belnetor

data class EnrichResult(
    val keywords: List<String> = emptyList(),
    val entities: List<Entity> = emptyList(),
    val labels: List<String> = emptyList(),
)
