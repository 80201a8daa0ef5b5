/*
 * Holds transcription settings as immutable values, so copy() derives variants without altering an
 * instance other code shares.
 */
package dev.belnetor

/**
 * Defaults: transcription enabled, TINY model, network allowed, hash verified; language, limits
 * and cache directory null.
 */
data class TranscriptionConfig(
    val enabled: Boolean = true,
    val model: WhisperModel = WhisperModel.TINY,
    val language: String? = null,
    val timestamps: Boolean = false,
    val maxDurationMs: Long? = null,
    val maxBytes: Long? = null,
    val timeoutMs: Long? = null,
    val modelCacheDir: String? = null,
    val allowNetwork: Boolean = true,
    val verifyHash: Boolean = true,
)
