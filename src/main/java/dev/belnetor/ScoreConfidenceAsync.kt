/*
 * Moves the blocking native confidence-scoring call onto the IO dispatcher and suspends the caller
 * until the result comes back.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Async variant of [Belnetor.scoreConfidence] that runs the synchronous FFI
 * call on `Dispatchers.IO`.
 */
suspend fun Belnetor.scoreConfidenceAsync(
  signals: ConfidenceSignals,
  weights: ConfidenceWeights,
): ExtractionConfidence = withContext(Dispatchers.IO) {
  Belnetor.scoreConfidence(signals, weights)
}
