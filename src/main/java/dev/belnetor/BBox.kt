package dev.belnetor

/**
 * Bounding box given by two corner points.
 */
data class BBox(
  val x1: Float,
  val y1: Float,
  val x2: Float,
  val y2: Float,
)
