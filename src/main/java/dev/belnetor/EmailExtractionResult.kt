/*
 * Holds an email's headers, bodies, attachments and metadata as one immutable value.
 */
package dev.belnetor

/**
 * Only content is required; absent headers default to null and absent lists or maps to empty
 * collections.
 */
data class EmailExtractionResult(
    val subject: String? = null,
    val fromEmail: String? = null,
    val toEmails: List<String> = emptyList(),
    val ccEmails: List<String> = emptyList(),
    val bccEmails: List<String> = emptyList(),
    val date: String? = null,
    val messageId: String? = null,
    val plainText: String? = null,
    val htmlContent: String? = null,
    val content: String,
    val attachments: List<EmailAttachment> = emptyList(),
    val metadata: Map<String, String> = emptyMap(),
)
