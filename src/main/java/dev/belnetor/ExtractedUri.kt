package dev.belnetor

/**
 * Represents a URI extracted from a document.
 *
 * URIs are classified by kind and may include optional labels and page numbers.
 */
data class ExtractedUri(
    /** The actual URI/URL value */
    val url: String,
    /** Optional display text or label for the URI */
    val label: String? = null,
    /** Optional page number where the URI was found */
    val page: Int? = null,
    /** Kind of URI */
    val kind: UriKind,
)
