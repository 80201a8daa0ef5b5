package dev.belnetor

/** Individual link extracted from content. */
data class LinkMetadata(
    val href: String,
    val text: String,
    val title: String? = null,
    val linkType: LinkType,
    val rel: List<String> = emptyList(),
    val attributes: List<List<String>>? = null,
)
