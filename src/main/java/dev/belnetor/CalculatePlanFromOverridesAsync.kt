/*
 * Stores user page-range chunks with the total pages, byte size and heuristics config, and invoke
 * hands them to Belnetor.calculatePlanFromOverrides and returns the resulting chunk plan.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class CalculatePlanFromOverridesAsync(
    private val userChunks: List<PageRange>,
    private val totalPages: Int,
    private val sizeBytes: Long,
    private val config: HeuristicsConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): ChunkPlan =
        Belnetor.calculatePlanFromOverrides(
            userChunks,
            totalPages,
            sizeBytes,
            config,
        )
}
