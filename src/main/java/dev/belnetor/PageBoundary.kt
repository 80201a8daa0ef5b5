package dev.belnetor

/**
 * Byte offset boundary for a page.
 */
data class PageBoundary(
    val byteStart: Long,
    val byteEnd: Long,
    val pageNumber: Int,
)
