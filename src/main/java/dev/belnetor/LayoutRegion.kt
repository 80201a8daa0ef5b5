package dev.belnetor

/**
 * A detected layout region with its bounding box.
 */
data class LayoutRegion(
    val className: String = "",
    val confidence: Double = 0.0,
    val boundingBox: BoundingBox = BoundingBox(),
    val areaFraction: Double = 0.0,
)
