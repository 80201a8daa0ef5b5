/*
 * Two failure kinds share one sealed base, so a `when` over them can be exhaustive; each is an
 * `Exception` whose message adds a fixed prefix.
 */
package dev.belnetor

/**
 * Errors from heuristics configuration and PDF analysis.
 */
sealed class HeuristicsError(message: String) : Exception(message) {
    /**
     * The message is built from `field0` once, at construction, and two instances with equal
     * `field0` compare equal.
     */
    data class ConfigError(val field0: String) : HeuristicsError("Invalid heuristics configuration: $field0")
    data class PdfAnalysisError(val field0: String) : HeuristicsError("PDF analysis failed: $field0")
}
