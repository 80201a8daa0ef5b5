/*
 * A data class of document nodes, relationships, node-type names and source format, where each
 * list defaults to empty and the format defaults to null.
 */
package dev.belnetor

data class DocumentStructure(
    val nodes: List<DocumentNode> = emptyList(),
    val sourceFormat: String? = null,
    val relationships: List<DocumentRelationship> = emptyList(),
    val nodeTypes: List<String> = emptyList(),
) {
    /**
     * Always throws UnsupportedOperationException, so nodeTypes is only what the constructor
     * received.
     */
    fun finalizeNodeTypes(): Unit = throw UnsupportedOperationException("finalizeNodeTypes is not yet bridged via JNI; reconstruct via Builder.")
    /**
     * Always throws, even when every list is empty.
     */
    fun isEmpty(): Boolean = throw UnsupportedOperationException("isEmpty is not yet bridged via JNI; reconstruct via Builder.")
}
