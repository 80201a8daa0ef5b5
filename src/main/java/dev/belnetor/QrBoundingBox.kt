/*
 * Pixel box around a QR code or barcode in its image.
 */
package dev.belnetor

/** QR code bounding box. */
data class QrBoundingBox(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
)
