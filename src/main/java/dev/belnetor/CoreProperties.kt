package dev.belnetor

/**
 * Core document metadata.
 *
 * # Fields
 *
 * * `title`: Document title.
 * * `subject`: Document subject.
 * * `creator`: Document author(s).
 * * `keywords`: Document keywords.
 * * `description`: Document description.
 * * `last_modified_by`: Last person who modified the document.
 * * `revision`: Document revision number.
 * * `created`: Creation timestamp.
 * * `modified`: Modification timestamp.
 * * `category`: Document category.
 * * `content_status`: Content status (e.g., "Draft", "Final").
 * * `language`: Document language.
 * * `identifier`: Unique identifier.
 * * `version`: Version string.
 * * `last_printed`: Last print timestamp.
 */
data class CoreProperties(
    val title: String? = null,
    val subject: String? = null,
    val creator: String? = null,
    val keywords: String? = null,
    val description: String? = null,
    val lastModifiedBy: String? = null,
    val revision: String? = null,
    val created: String? = null,
    val modified: String? = null,
    val category: String? = null,
    val contentStatus: String? = null,
    val language: String? = null,
    val identifier: String? = null,
    val version: String? = null,
    val lastPrinted: String? = null,
)
