/*
 * Wraps the synchronous byte extraction in a suspend call on the IO dispatcher, so the blocking
 * work stays off the caller's thread.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.extractBytesSync]; runs the synchronous call inside a coroutine context. */
internal suspend fun extractBytesSyncAsync(content: ByteArray, mimeType: String, config: ExtractionConfig?): ExtractionResult {
    return withContext(Dispatchers.IO) {
        Belnetor.extractBytesSync(content, mimeType, config ?: ExtractionConfig())
    }
}
