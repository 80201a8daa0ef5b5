/*
 * Holds the PaddleOCR backend settings as an immutable data class, so equals, hashCode and copy()
 * cover all twelve fields. Every parameter has a default, which lets callers name only the ones
 * they set; numeric settings default to zero and cacheDir to null. This class stores values as
 * given, with no range checks. language is a plain String rather than a PaddleLanguage, so nothing
 * here checks it against the names fromWire accepts. Each with method returns a copy with one field changed.
 */
package dev.belnetor

/**
 * Configuration for PaddleOCR backend.
 */
data class PaddleOcrConfig(
    val language: String = "",
    val cacheDir: String? = null,
    val useAngleCls: Boolean = false,
    val enableTableDetection: Boolean = false,
    val detDbThresh: Float = 0f,
    val detDbBoxThresh: Float = 0f,
    val detDbUnclipRatio: Float = 0f,
    val detLimitSideLen: Int = 0,
    val recBatchNum: Int = 0,
    val padding: Int = 0,
    val dropScore: Float = 0f,
    val modelTier: String = "",
) {
    // Withers: each returns a copy with that one field changed.

    fun withCacheDir(path: String): PaddleOcrConfig = copy(cacheDir = path)

    fun withTableDetection(enable: Boolean): PaddleOcrConfig = copy(enableTableDetection = enable)

    fun withAngleCls(enable: Boolean): PaddleOcrConfig = copy(useAngleCls = enable)

    fun withDetDbThresh(threshold: Float): PaddleOcrConfig = copy(detDbThresh = threshold)

    fun withDetDbBoxThresh(threshold: Float): PaddleOcrConfig = copy(detDbBoxThresh = threshold)

    fun withDetDbUnclipRatio(ratio: Float): PaddleOcrConfig = copy(detDbUnclipRatio = ratio)

    fun withDetLimitSideLen(length: Int): PaddleOcrConfig = copy(detLimitSideLen = length)

    fun withRecBatchNum(batchSize: Int): PaddleOcrConfig = copy(recBatchNum = batchSize)

    fun withDropScore(score: Float): PaddleOcrConfig = copy(dropScore = score)

    fun withPadding(padding: Int): PaddleOcrConfig = copy(padding = padding)

    fun withModelTier(tier: String): PaddleOcrConfig = copy(modelTier = tier)
}
