/*
 * Suspends while the blocking embedding call runs on the IO dispatcher, then returns its list of
 * float vectors.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.embedTexts]; runs the synchronous call inside a coroutine context. */
internal suspend fun embedTextsAsync(texts: List<String>, config: EmbeddingConfig): List<List<Float>> {
    return withContext(Dispatchers.IO) {
        Belnetor.embedTexts(texts, config)
    }
}
