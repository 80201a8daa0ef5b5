/*
 * Settings of email extraction.
 */
package dev.belnetor

/** Email extraction configuration. */
data class EmailConfig(
    val includeAttachments: Boolean = true,
    val preferHtml: Boolean = false,
)
