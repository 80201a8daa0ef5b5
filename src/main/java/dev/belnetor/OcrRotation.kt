package dev.belnetor

/**
 * Rotation metadata detected by an OCR backend.
 */
data class OcrRotation(
    /** Angle in degrees as detected by OCR. */
    val angleDegrees: Double,
    /** Confidence of the detection. */
    val confidence: Double? = null,
)
