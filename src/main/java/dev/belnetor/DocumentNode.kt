/*
 * Describes one node of a document tree. Parent and children link nodes by Int values rather than
 * references, and Jackson serializes content as NodeContent, not as its runtime class.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

data class DocumentNode(
    val id: String? = null,
    @field:JsonSerialize(`as` = NodeContent::class) val content: NodeContent,
    val parent: Int? = null,
    val children: List<Int> = emptyList(),
    val contentLayer: ContentLayer,
    val page: Int? = null,
    val pageEnd: Int? = null,
    val bbox: BoundingBox? = null,
    val annotations: List<TextAnnotation> = emptyList(),
    val attributes: Map<String, String>? = null,
)
