/*
 * Holds file items plus one extraction config shared by all of them, and invoke returns
 * Belnetor.batchExtractFiles's result unchanged, including null.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class BatchExtractFilesAsync(
    private val items: List<BatchFileItem>,
    private val config: ExtractionConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ExtractionResult>? =
        Belnetor.batchExtractFiles(
            items,
            config,
        )
}
