package dev.belnetor

/**
 * Thresholds controlling OCR quality assessment heuristics.
 */
data class OcrQualityThresholds(
    /** Minimum total non-whitespace characters. */
    val minTotalNonWhitespace: Long = 64,
    /** Minimum average non-whitespace characters per page. */
    val minNonWhitespacePerPage: Double = 32.0,
    /** Minimum character length for a word to be "meaningful". */
    val minMeaningfulWordLen: Long = 4,
    /** Minimum count of meaningful words. */
    val minMeaningfulWords: Long = 3,
    /** Minimum fraction of text characters that must be alphanumeric. */
    val minAlnumRatio: Double = 0.3,
    /** Minimum count of garbage characters. */
    val minGarbageChars: Long = 5,
    /** Maximum fraction of fragmented words. */
    val maxFragmentedWordRatio: Double = 0.6,
    /** Critical fragmentation threshold. */
    val criticalFragmentedWordRatio: Double = 0.8,
    /** Minimum average word length. */
    val minAvgWordLength: Double = 2.0,
    /** Minimum word count before the average-word-length check applies. */
    val minWordsForAvgLengthCheck: Long = 50,
    /** Fraction of consecutive word pairs that are identical. */
    val minConsecutiveRepeatRatio: Double = 0.08,
    /** Minimum word count before consecutive-repetition check applies. */
    val minWordsForRepeatCheck: Long = 50,
    /** Character count above which text is considered "substantive". */
    val substantiveMinChars: Long = 100,
    /** Character count threshold for non-text detection. */
    val nonTextMinChars: Long = 20,
    /** Alnum+whitespace ratio threshold. */
    val alnumWsRatioThreshold: Double = 0.4,
    /** OCR pipeline minimum quality threshold. */
    val pipelineMinQuality: Double = 0.5,
)
