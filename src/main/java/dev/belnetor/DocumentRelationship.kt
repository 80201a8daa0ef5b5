package dev.belnetor

/**
 * Directed edge between two nodes in the document tree.
 *
 * [source] and [target] identify the nodes the edge connects.
 */
data class DocumentRelationship(
    val source: Int,
    val target: Int,
    val kind: RelationshipKind,
)
