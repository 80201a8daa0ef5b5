/*
 * One redacted span: its offsets, category, strategy and replacement token.
 */
package dev.belnetor

data class RedactionFinding(
    val start: Int,
    val end: Int,
    val category: PiiCategory,
    val strategy: RedactionStrategy,
    val replacementToken: String,
)
