/*
 * Djot link record: URL and text required, title and attributes optional.
 */
package dev.belnetor

data class DjotLink(
    val url: String,
    val text: String,
    val title: String? = null,
    val attributes: String? = null,
)
