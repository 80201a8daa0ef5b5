/*
 * Holds the PaddleOCR backend settings as an immutable data class, so equals, hashCode and copy()
 * cover all twelve fields. Every parameter has a default, which lets callers name only the ones
 * they set; numeric settings default to zero and cacheDir to null. This class stores values as
 * given, with no range checks. language is a plain String rather than a PaddleLanguage, so nothing
 * here checks it against the names fromWire accepts. The with methods never return a config.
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
    // Wither shims; each currently throws UnsupportedOperationException.

    fun withCacheDir(path: String): PaddleOcrConfig = throw UnsupportedOperationException("withCacheDir is not yet bridged via JNI; reconstruct via Builder.")

    /**
     * Named after the enableTableDetection field; the enable argument is never read.
     */
    fun withTableDetection(enable: Boolean): PaddleOcrConfig = throw UnsupportedOperationException("withTableDetection is not yet bridged via JNI; reconstruct via Builder.")

    /**
     * Named after the useAngleCls field; it leaves the instance unchanged.
     */
    fun withAngleCls(enable: Boolean): PaddleOcrConfig = throw UnsupportedOperationException("withAngleCls is not yet bridged via JNI; reconstruct via Builder.")

    fun withDetDbThresh(threshold: Float): PaddleOcrConfig = throw UnsupportedOperationException("withDetDbThresh is not yet bridged via JNI; reconstruct via Builder.")

    fun withDetDbBoxThresh(threshold: Float): PaddleOcrConfig = throw UnsupportedOperationException("withDetDbBoxThresh is not yet bridged via JNI; reconstruct via Builder.")

    fun withDetDbUnclipRatio(ratio: Float): PaddleOcrConfig = throw UnsupportedOperationException("withDetDbUnclipRatio is not yet bridged via JNI; reconstruct via Builder.")

    fun withDetLimitSideLen(length: Int): PaddleOcrConfig = throw UnsupportedOperationException("withDetLimitSideLen is not yet bridged via JNI; reconstruct via Builder.")

    fun withRecBatchNum(batchSize: Int): PaddleOcrConfig = throw UnsupportedOperationException("withRecBatchNum is not yet bridged via JNI; reconstruct via Builder.")

    fun withDropScore(score: Float): PaddleOcrConfig = throw UnsupportedOperationException("withDropScore is not yet bridged via JNI; reconstruct via Builder.")

    fun withPadding(padding: Int): PaddleOcrConfig = throw UnsupportedOperationException("withPadding is not yet bridged via JNI; reconstruct via Builder.")

    /**
     * tier is a String like the modelTier field, and it is not read.
     */
    fun withModelTier(tier: String): PaddleOcrConfig = throw UnsupportedOperationException("withModelTier is not yet bridged via JNI; reconstruct via Builder.")
}
