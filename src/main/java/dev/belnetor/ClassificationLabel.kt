package dev.belnetor

/**
 * A classification label with an optional confidence.
 */
data class ClassificationLabel(
    val label: String,
    val confidence: Float? = null,
)
