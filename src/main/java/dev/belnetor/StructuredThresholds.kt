/*
 * Holds default coverage and density limits plus a vision-fallback switch.
 */
package dev.belnetor

data class StructuredThresholds(
    val scanMaxCoverage: Double = 0.10,
    val digitalMinCoverage: Double = 0.90,
    val docxTextMinDensity: Double = 200.0,
    val enableVisionFallback: Boolean = false,
)
