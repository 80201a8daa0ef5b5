/*
 * Djot image record: source and alt text required, title and attributes optional.
 */
package dev.belnetor

data class DjotImage(
    val src: String,
    val alt: String,
    val title: String? = null,
    val attributes: String? = null,
)
