package dev.belnetor

/**
 * Bounding box given by two corner points.
 */
data class BoundingBox(
  val x1: Float = 0f,
  val y1: Float = 0f,
  val x2: Float = 0f,
  val y2: Float = 0f,
)
