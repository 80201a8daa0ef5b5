/*
 * Holds the document metadata, heuristics config and document bytes, and invoke hands them
 * unchanged to Belnetor.analyzeDocument to get a chunking decision.
 */
package dev.belnetor

import kotlinx.coroutines.CoroutineScope

/**
 * A wrapped Kotlin coroutine/suspend function.
 */
class AnalyzeDocumentAsync(
    private val metadata: DocumentMetadata,
    private val config: HeuristicsConfig,
    private val documentBytes: ByteArray,
) {
    suspend operator fun invoke(scope: CoroutineScope): ChunkingDecision =
        Belnetor.analyzeDocument(
            metadata,
            config,
            documentBytes,
        )
}
