/*
 * Holds redaction settings: which PII categories to find, how matches are replaced (MASK by
 * default), optional NER settings, whether offsets are preserved, and user-supplied terms and
 * patterns.
 */
package dev.belnetor

/** Configuration for redaction. */
data class RedactionConfig(
    val categories: List<PiiCategory> = emptyList(),
    val strategy: RedactionStrategy = RedactionStrategy.MASK,
    val ner: NerConfig? = null,
    val preserveOffsets: Boolean = true,
    val customTerms: List<RedactionTerm> = emptyList(),
    val customPatterns: List<RedactionPattern> = emptyList(),
) {
    /** Throws [IllegalArgumentException] when a custom pattern does not compile as a regex. */
    fun validate() {
        for (p in customPatterns) {
            try {
                Regex(p.pattern)
            } catch (e: java.util.regex.PatternSyntaxException) {
                throw IllegalArgumentException("Invalid custom pattern '${p.label}': ${e.description}", e)
            }
        }
    }

}
