package dev.belnetor

/** Image metadata */
data class ImageMetadata(
    val width: Int = 0,

    val height: Int = 0,

    val format: String = "",

    val exif: Map<String, String> = mapOf(),
)
