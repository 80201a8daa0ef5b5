package dev.belnetor

/** A user-supplied literal term for redaction. */
data class RedactionTerm(
    val label: String,
    val value: String,
    val caseSensitive: Boolean,
)
