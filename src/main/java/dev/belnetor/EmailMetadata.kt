/*
 * Carries an email's sender and recipient details, with every field optional.
 */
package dev.belnetor

/**
 * Attachments are plain strings here, unlike the EmailAttachment objects in EmailExtractionResult.
 */
data class EmailMetadata(
    val fromEmail: String? = null,
    val fromName: String? = null,
    val toEmails: List<String> = emptyList(),
    val ccEmails: List<String> = emptyList(),
    val bccEmails: List<String> = emptyList(),
    val messageId: String? = null,
    val attachments: List<String> = emptyList(),
)
