package dev.belnetor

/**
 * Type of an image reference found in a document.
 */
data class ImageMetadataType(
    val src: String,

    val alt: String? = null,

    val title: String? = null,

    val dimensions: List<Int>? = null,

    val imageType: ImageType,

    val attributes: List<List<String>>? = null,
)
