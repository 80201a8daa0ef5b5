/*
 * How far extracted text is reduced to save tokens.
 */
package dev.belnetor

/** Token reduction options. */
data class TokenReductionOptions(
    val mode: ReductionLevel = ReductionLevel.OFF,
    val preserveImportantWords: Boolean = true,
)
