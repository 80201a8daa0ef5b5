/*
 * A data class of document nodes, relationships, node-type names and source format, where each
 * list defaults to empty and the format defaults to null. nodeTypes is a var so finalizeNodeTypes
 * can set it from the nodes.
 */
package dev.belnetor

data class DocumentStructure(
    val nodes: List<DocumentNode> = emptyList(),
    val sourceFormat: String? = null,
    val relationships: List<DocumentRelationship> = emptyList(),
    var nodeTypes: List<String> = emptyList(),
) {
    /**
     * Sets [nodeTypes] to the distinct content kinds of [nodes] (their `node_type` wire names), in
     * order of first appearance.
     */
    fun finalizeNodeTypes() {
        nodeTypes = nodes.map { NodeContentSerializer.nodeType(it.content::class.java) }.distinct()
    }
    /**
     * True when the structure holds no nodes.
     */
    fun isEmpty(): Boolean = nodes.isEmpty()
}
