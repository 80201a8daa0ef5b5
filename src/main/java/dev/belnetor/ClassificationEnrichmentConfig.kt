package dev.belnetor

/**
 * Configuration for classification enrichment.
 *
 * Wraps [PageClassificationConfig].
 */
data class ClassificationEnrichmentConfig(
    val config: PageClassificationConfig,
)
