package dev.belnetor

/** A match of a given [PiiCategory] between the [start] and [end] offsets in the input text. */
data class PatternMatch(
    val start: Long,
    val end: Long,
    val category: PiiCategory,
    val text: String
)
