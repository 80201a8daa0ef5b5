package dev.belnetor

/** A single citation entry. */
data class Citation(
    val label: String,
    val source: String,
    val locator: String? = null,
    val excerpt: String? = null,
)
