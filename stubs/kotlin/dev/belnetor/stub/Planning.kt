/*
 * Stand-in for the native core: Planning calls (skeleton, filled in by its issue).
 */
package dev.belnetor.stub

import dev.belnetor.*

internal object Planning {
    fun analyzeDocument(metadata: String, config: String, documentBytes: String): String = throw BelnetorBridgeException("analyzeDocument is not in the stand-in yet")
    fun analyzeWithUserChunks(userRanges: String, totalPages: Int, sizeBytes: Long, config: String): String = throw BelnetorBridgeException("analyzeWithUserChunks is not in the stand-in yet")
    fun scoreConfidence(signals: String, weights: String): String = throw BelnetorBridgeException("scoreConfidence is not in the stand-in yet")
    fun checkFormatLimits(mimeType: String, sheetCount: Int, workbookCells: Long, embeddedCount: Int, config: String): String? = throw BelnetorBridgeException("checkFormatLimits is not in the stand-in yet")
    fun boundariesFromExtractionResult(result: String, thresholds: String): String = throw BelnetorBridgeException("boundariesFromExtractionResult is not in the stand-in yet")
    fun detectBoundaries(input: String, thresholds: String): String = throw BelnetorBridgeException("detectBoundaries is not in the stand-in yet")
    fun chooseCallMode(input: String, t: String): String = throw BelnetorBridgeException("chooseCallMode is not in the stand-in yet")
    fun calculateChunkPlan(pageCount: Int, sizeBytes: Long, needsOcr: Boolean, config: String): String = throw BelnetorBridgeException("calculateChunkPlan is not in the stand-in yet")
    fun calculatePlanFromOverrides(userChunks: String, totalPages: Int, sizeBytes: Long, config: String): String = throw BelnetorBridgeException("calculatePlanFromOverrides is not in the stand-in yet")
}
