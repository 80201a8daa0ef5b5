/*
 * Suspends the caller while the blocking chunking call runs on the IO dispatcher, then returns its
 * ChunkingResult or rethrows its exception.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.chunkForRag]; runs the synchronous call inside a coroutine context. */
internal suspend fun chunkForRagAsync(text: String, config: ChunkingConfig): ChunkingResult {
    return withContext(Dispatchers.IO) {
        Belnetor.chunkForRag(text, config)
    }
}
