package dev.belnetor

/** Citation metadata block. */
data class CitationMetadata(
    val citationCount: Long = 0L,
    val format: String? = null,
    val authors: List<String> = emptyList(),
    val yearRange: YearRange? = null,
    val dois: List<String> = emptyList(),
    val keywords: List<String> = emptyList(),
)
