/*
 * Keeps an extraction result and multidoc thresholds, and invoke returns
 * Belnetor.boundariesFromExtractionResult's list of document boundaries unchanged, passing a null
 * result through.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class BoundariesFromExtractionResultAsync(
    private val result: ExtractionResult,
    private val thresholds: MultidocThresholds,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<DocumentBoundary>? =
        Belnetor.boundariesFromExtractionResult(
            result,
            thresholds,
        )
}
