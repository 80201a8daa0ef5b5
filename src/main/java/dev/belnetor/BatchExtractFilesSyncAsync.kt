/*
 * Holds file items plus one extraction config shared by all of them, and invoke returns
 * Belnetor.batchExtractFilesSync's result unchanged, including null.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class BatchExtractFilesSyncAsync(
    private val items: List<BatchFileItem>,
    private val config: ExtractionConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ExtractionResult>? =
        Belnetor.batchExtractFilesSync(
            items,
            config,
        )
}
