/*
 * The element count here is an Int, unlike XmlExtractionResult's Long, and both fields have
 * defaults.
 */
package dev.belnetor

data class XmlMetadata(
    val elementCount: Int = 0,
    val uniqueElements: List<String> = emptyList(),
)
