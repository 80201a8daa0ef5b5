/*
 * Translation request settings; the target language, markup flag and LlmConfig have no defaults
 * and must be supplied.
 */
package dev.belnetor

data class TranslationConfig(
    val targetLang: String,
    val sourceLang: String? = null,
    val preserveMarkup: Boolean,
    val llm: LlmConfig
)
