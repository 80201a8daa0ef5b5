/*
 * Pairs extracted XML content with a Long element count and a unique-element list.
 */
package dev.belnetor

data class XmlExtractionResult(
    val content: String,
    val elementCount: Long,
    val uniqueElements: List<String> = emptyList(),
)
