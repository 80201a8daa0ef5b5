package dev.belnetor

/**
 * PCM audio data.
 */
data class PcmAudio(
    /** Raw samples; empty by default. */
    val samples: List<Float> = emptyList(),

    /** Sample rate in Hz (e.g. 44100). */
    val sampleRateHz: Int,

    /** Channel count (1 = mono, 2 = stereo). */
    val channels: Short,

    /** Duration in milliseconds. */
    val durationMs: Long
)
