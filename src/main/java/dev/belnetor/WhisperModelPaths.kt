/*
 * Groups the string paths to one Whisper model's files with its nMels value.
 */
package dev.belnetor

data class WhisperModelPaths(
    val encoder: String,
    val decoder: String,
    val decoderWithPast: String,
    val tokenizer: String,
    val config: String,
    val nMels: Int,
)
