package dev.belnetor

/** Hierarchical block with bounding box. */
data class HierarchicalBlock(
    val text: String,
    val fontSize: Float,
    val level: String,
    val bbox: List<Float>? = null,
)
