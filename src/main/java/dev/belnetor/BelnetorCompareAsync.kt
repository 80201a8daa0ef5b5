/*
 * Suspends while the blocking comparison of two extraction results runs on the IO dispatcher, then
 * returns the ExtractionDiff.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.compare]; runs the synchronous call inside a coroutine context. */
internal suspend fun compareAsync(a: ExtractionResult, b: ExtractionResult, opts: DiffOptions): ExtractionDiff {
    return withContext(Dispatchers.IO) {
        Belnetor.compare(a, b, opts)
    }
}
