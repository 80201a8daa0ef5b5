/*
 * Runs page classification on the IO dispatcher, so the calling thread stays free while the
 * blocking call runs, and returns one label list for all pages.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.classifyDocument]; runs the synchronous call inside a coroutine context. */
internal suspend fun classifyDocumentAsync(pages: List<String>, config: PageClassificationConfig): List<ClassificationLabel> {
    return withContext(Dispatchers.IO) {
        Belnetor.classifyDocument(pages, config)
    }
}
