package dev.belnetor

/**
 * A QR code or 2D barcode detected on an image.
 */
data class QrCode(
    /**
     * Barcode content. URLs, WiFi SSIDs, vCards, etc.
     */
    val payload: String,
    /**
     * Detection confidence, if known.
     */
    val confidence: Float? = null,
    /**
     * Bounding box of the code in the image, if known.
     */
    val bbox: QrBoundingBox? = null,
)
