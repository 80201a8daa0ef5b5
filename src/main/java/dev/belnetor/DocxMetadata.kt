/*
 * Metadata of a DOCX document: its core properties and page count.
 */
package dev.belnetor

/** DOCX metadata. */
data class DocxMetadata(
    val coreProperties: CoreProperties? = null,
    val pageCount: Int? = null,
)
