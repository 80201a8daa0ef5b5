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
    fun validate() {
        throw UnsupportedOperationException("validate is not yet bridged via JNI; reconstruct via Builder.")
    }

}
