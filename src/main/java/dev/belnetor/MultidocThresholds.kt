package dev.belnetor

/**
 * Multi-doc-aware threshold tuning knobs. All fields have defaults, so consumers can use
 * `MultidocThresholds()` unchanged.
 *
 * @property densityShiftThreshold density delta that triggers a rotation.
 * @property bigramOverlapMin minimum bigram overlap between chunks.
 */
data class MultidocThresholds(val densityShiftThreshold: Float = 0.3f, val bigramOverlapMin: Float = 0.10f)
