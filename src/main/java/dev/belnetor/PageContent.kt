package dev.belnetor

/**
 * Content for a single page/slide.
 *
 * @property pageNumber      Page number
 * @property content         Text content for this page
 * @property tables          Tables found on this page
 * @property imageIndices    Indices of images found on this page
 */
data class PageContent(
    val pageNumber: Int,
    val content: String,
    val tables: List<Table> = emptyList(),
    val imageIndices: List<Int> = emptyList(),
    val hierarchy: PageHierarchy? = null,
    val isBlank: Boolean? = null,
    val layoutRegions: List<LayoutRegion>? = null,
    val speakerNotes: String? = null,
    val sectionName: String? = null,
    val sheetName: String? = null
)
