/*
 * Captures the page count, byte size, OCR flag and heuristics config, and invoke forwards them in
 * that order to Belnetor.calculateChunkPlan and returns its chunk plan.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class CalculateChunkPlanAsync(
    private val pageCount: Int,
    private val sizeBytes: Long,
    private val needsOcr: Boolean,
    private val config: HeuristicsConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): ChunkPlan =
        Belnetor.calculateChunkPlan(
            pageCount,
            sizeBytes,
            needsOcr,
            config,
        )
}
