/*
 * Runs file extraction by path on the IO dispatcher, where file reads may block, and passes a
 * nullable MIME type through unchanged and a null config as the default ExtractionConfig().
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.extractFile]; runs the synchronous call inside a coroutine context. */
internal suspend fun extractFileAsync(path: String, mimeType: String?, config: ExtractionConfig?): ExtractionResult {
    return withContext(Dispatchers.IO) {
        Belnetor.extractFile(path, mimeType, config ?: ExtractionConfig())
    }
}
