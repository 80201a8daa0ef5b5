/*
 * Pairs an inline element's type and text with optional attributes and metadata.
 */
package dev.belnetor

data class InlineElement(
    val elementType: InlineType,
    val content: String,
    val attributes: String? = null,
    val metadata: Map<String, String>? = null,
)
