/*
 * Holds one structured block, and its children list nests further blocks, so blocks form a tree.
 */
package dev.belnetor

data class FormattedBlock(
    val blockType: BlockType,
    val level: Long? = null,
    val inlineContent: List<InlineElement> = emptyList(),
    val attributes: String? = null,
    val language: String? = null,
    val code: String? = null,
    val children: List<FormattedBlock> = emptyList(),
)
