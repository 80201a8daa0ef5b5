package dev.belnetor

/**
 * Audio metadata.
 *
 * All fields are nullable.
 *
 * @property durationMs Duration in milliseconds
 * @property codec Audio codec name
 * @property container Container format name
 * @property sampleRateHz Sample rate in Hz
 * @property channels Channel count
 * @property bitrate Bitrate
 */
data class AudioMetadata(
  val durationMs: Long? = null,
  val codec: String? = null,
  val container: String? = null,
  val sampleRateHz: Int? = null,
  val channels: Short? = null,
  val bitrate: Int? = null,
)
