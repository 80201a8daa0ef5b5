package dev.belnetor

/** Heading context: the chain of headings above a piece of content. */
data class HeadingContext(
    val headings: List<HeadingLevel> = emptyList(),
)
