package dev.belnetor

/** A single heading in the hierarchy. */
data class HeadingLevel(
    val level: Byte,
    val text: String,
)
