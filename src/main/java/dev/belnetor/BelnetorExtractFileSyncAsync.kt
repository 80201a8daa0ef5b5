/*
 * Wraps the synchronous file extraction in a suspend call on the IO dispatcher and returns its
 * ExtractionResult or rethrows its exception.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.extractFileSync]; runs the synchronous call inside a coroutine context. */
internal suspend fun extractFileSyncAsync(path: String, mimeType: String?, config: ExtractionConfig?): ExtractionResult {
    return withContext(Dispatchers.IO) {
        Belnetor.extractFileSync(path, mimeType, config ?: ExtractionConfig())
    }
}
