package dev.belnetor

/**
 * EPUB format metadata.
 *
 *     Includes Dublin Core elements.
 *
 *     # Fields
 *
 *     - `coverage`: Geographic or temporal coverage
 *     - `dc_format`: Dublin Core format.
 *     - `relation`: Relationship to other documents
 *     - `source`: Source document or publication
 *     - `dc_type`: Dublin Core type (dcterms:type) - document category/nature
 *     - `cover_image`: Cover image path
 * @property coverage Geographic or temporal coverage (optional)
 * @property dcFormat Dublin Core format (optional)
 * @property relation Relationship to other documents (optional)
 * @property source Source document or publication (optional)
 * @property dcType Dublin Core type (dcterms:type) (optional)
 * @property coverImage Cover image path (optional)
 */
data class EpubMetadata(
    val coverage: String? = null,
    val dcFormat: String? = null,
    val relation: String? = null,
    val source: String? = null,
    val dcType: String? = null,
    val coverImage: String? = null,
)
