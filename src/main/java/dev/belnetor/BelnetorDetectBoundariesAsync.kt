/*
 * Runs boundary detection for the multi-document input on the IO dispatcher with the given
 * thresholds, and suspends until the boundary list is ready.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.detectBoundaries]; runs the synchronous call inside a coroutine context. */
internal suspend fun detectBoundariesAsync(input: MultidocInput, thresholds: MultidocThresholds): List<DocumentBoundary> {
    return withContext(Dispatchers.IO) {
        Belnetor.detectBoundaries(input, thresholds)
    }
}
