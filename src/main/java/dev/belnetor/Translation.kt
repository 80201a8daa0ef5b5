/*
 * Holds one translated text and its target language; the source language and formatted content may
 * be null.
 */
package dev.belnetor

data class Translation(
    val targetLang: String,
    val sourceLang: String? = null,
    val content: String,
    val formattedContent: String? = null,
)
