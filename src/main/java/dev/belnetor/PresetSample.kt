package dev.belnetor

/** A pair of sample input and output paths. */
data class PresetSample(
    val inputPath: String,
    val outputPath: String,
)
