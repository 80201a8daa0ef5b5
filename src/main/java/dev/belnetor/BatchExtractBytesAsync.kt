/*
 * Holds byte items plus one extraction config shared by all of them, and invoke returns
 * Belnetor.batchExtractBytes's result unchanged, including null.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class BatchExtractBytesAsync(
    private val items: List<BatchBytesItem>,
    private val config: ExtractionConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ExtractionResult>? =
        Belnetor.batchExtractBytes(
            items,
            config,
        )
}
