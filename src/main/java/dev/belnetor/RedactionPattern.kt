package dev.belnetor

/** A user-defined pattern for redaction. */
data class RedactionPattern(
    val label: String,
    val pattern: String,
    val caseSensitive: Boolean,
)
