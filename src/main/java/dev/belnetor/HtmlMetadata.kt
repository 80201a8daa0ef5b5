/*
 * Metadata read off an HTML document: head fields, headers, links and images.
 */
package dev.belnetor

/** HTML metadata. */
data class HtmlMetadata(
    val title: String? = null,
    val description: String? = null,
    val keywords: List<String> = emptyList(),
    val language: String? = null,
    val headers: List<HeaderMetadata> = emptyList(),
    val links: List<LinkMetadata> = emptyList(),
    val images: List<ImageMetadataType> = emptyList(),
)
