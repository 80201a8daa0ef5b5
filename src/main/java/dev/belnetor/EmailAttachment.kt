/*
 * An attachment of an email.
 */
package dev.belnetor

/** Email attachment. */
data class EmailAttachment(
    val name: String? = null,
    val filename: String? = null,
    val mimeType: String? = null,
    val size: Long? = null,
    val isImage: Boolean = false,
    val data: ByteArray? = null,
)
