/*
 * A semantic element of an element-based extraction result.
 */
package dev.belnetor

/** Semantic element. */
data class Element(
    val elementId: String,
    val elementType: String,
    val text: String,
    val pageNumber: Int? = null,
)
