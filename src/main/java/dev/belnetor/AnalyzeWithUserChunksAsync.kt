/*
 * Stores caller-supplied page ranges with the document's total pages, byte size and heuristics
 * config, and invoke passes them in that order to Belnetor.analyzeWithUserChunks for a chunking
 * decision.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class AnalyzeWithUserChunksAsync(
    private val userRanges: List<PageRange>,
    private val totalPages: Int,
    private val sizeBytes: Long,
    private val config: HeuristicsConfig,
) {
    suspend operator fun invoke(scope: CoroutineScope): ChunkingDecision =
        Belnetor.analyzeWithUserChunks(
            userRanges,
            totalPages,
            sizeBytes,
            config,
        )
}
