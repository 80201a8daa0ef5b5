/*
 * Document metadata the native core returns with an extraction: common fields, page structure, the format own block, and an error for a failed batch item.
 */
package dev.belnetor

/** Document metadata. */
data class Metadata(
    val title: String? = null,
    val subject: String? = null,
    val authors: List<String>? = null,
    val keywords: List<String>? = null,
    val language: String? = null,
    val createdAt: String? = null,
    val modifiedAt: String? = null,
    val pages: PageStructure? = null,
    val format: FormatMetadata? = null,
    val error: ErrorMetadata? = null,
    val imagePreprocessing: ImagePreprocessingMetadata? = null,
)
