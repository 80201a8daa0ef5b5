/*
 * Moves the blocking text classification onto the IO dispatcher and suspends until the label list
 * comes back or the call throws.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.classifyText]; runs the synchronous call inside a coroutine context. */
internal suspend fun classifyTextAsync(text: String, config: PageClassificationConfig): List<ClassificationLabel> {
    return withContext(Dispatchers.IO) {
        Belnetor.classifyText(text, config)
    }
}
