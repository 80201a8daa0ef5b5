/*
 * Carries slide count and names, plus optional image and table counts.
 */
package dev.belnetor

data class PptxMetadata(
    val slideCount: Int = 0,
    val slideNames: List<String> = emptyList(),
    val imageCount: Int? = null,
    val tableCount: Int? = null
)
