package dev.belnetor

/**
 * Hierarchy information for a page/slide.
 *
 * Contains the number of blocks and the hierarchical blocks themselves.
 */
data class PageHierarchy(
    val blockCount: Int,
    val blocks: List<HierarchicalBlock> = emptyList()
)
