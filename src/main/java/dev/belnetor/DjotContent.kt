/*
 * Djot document data: plain text and metadata are required, while the block, table, image, link
 * and footnote lists default to empty.
 */
package dev.belnetor

data class DjotContent(
    val plainText: String,
    val blocks: List<FormattedBlock> = emptyList(),
    val metadata: Metadata,
    val tables: List<Table> = emptyList(),
    val images: List<DjotImage> = emptyList(),
    val links: List<DjotLink> = emptyList(),
    val footnotes: List<Footnote> = emptyList(),
    val attributes: List<String>? = null,
)
