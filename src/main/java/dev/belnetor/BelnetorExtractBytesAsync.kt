/*
 * Runs extraction of in-memory bytes with the given MIME type on the IO dispatcher, and passes a
 * null config as the default ExtractionConfig().
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.extractBytes]; runs the synchronous call inside a coroutine context. */
internal suspend fun extractBytesAsync(content: ByteArray, mimeType: String, config: ExtractionConfig?): ExtractionResult {
    return withContext(Dispatchers.IO) {
        Belnetor.extractBytes(content, mimeType, config ?: ExtractionConfig())
    }
}
