package dev.belnetor

/**
 * Classification labels for a single page.
 */
data class PageClassification(
    val pageNumber: Int,
    val labels: List<ClassificationLabel> = emptyList(),
)
