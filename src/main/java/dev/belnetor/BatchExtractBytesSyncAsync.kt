/*
 * Holds byte items plus one extraction config shared by all of them, and invoke returns
 * Belnetor.batchExtractBytesSync's result unchanged, including null.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class BatchExtractBytesSyncAsync(
    private val items: List<BatchBytesItem>,
    private val config: ExtractionConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ExtractionResult>? =
        Belnetor.batchExtractBytesSync(
            items,
            config,
        )
}
