/*
 * Holds a presentation extraction's text, metadata, slide, image and table counts, plus optional
 * page structure, hyperlinks and revisions.
 */
package dev.belnetor

/**
 * Optional collections default to null, except images and officeMetadata, which default to empty.
 */
data class PptxExtractionResult(
    val content: String,
    val metadata: PptxMetadata,
    val slideCount: Long,
    val imageCount: Long,
    val tableCount: Long,
    val images: List<ExtractedImage> = emptyList(),
    val pageStructure: PageStructure? = null,
    val pageContents: List<PageContent>? = null,
    val document: DocumentStructure? = null,
    val hyperlinks: List<String>? = null,
    val officeMetadata: Map<String, String> = emptyMap(),
    val revisions: List<DocumentRevision>? = null
)
