package dev.belnetor

/**
 * Bibtex bibliography metadata.
 *
 * @property entryCount Number of entries in the bibliography
 * @property citationKeys Citation keys
 * @property authors Authors
 * @property yearRange Year range
 * @property entryTypes Entry type counts
 */
data class BibtexMetadata(
  val entryCount: Long = 0,
  val citationKeys: List<String> = emptyList(),
  val authors: List<String> = emptyList(),
  val yearRange: YearRange? = null,
  val entryTypes: Map<String, Long>? = null,
)
