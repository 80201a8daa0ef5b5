package dev.belnetor

/** Language detection configuration. */
data class LanguageDetectionConfig(
  /** Enable language detection. Default: true. */
  val enabled: Boolean = true,
  /** Minimum `confidence` threshold, by value. Default: `0.8`. */
  val minConfidence: Double = 0.8,
  /** Detect multiple languages in the document. Default: false. */
  val detectMultiple: Boolean = false,
)
