package dev.belnetor

/** RAKE-specific parameters. */
data class RakeParams(
    /**
     * Minimum character length for words
     */
    val minWordLength: Long = 1L,
    /**
     * Maximum number of words in a keyword phrase
     */
    val maxWordsPerPhrase: Long = 3L,
)
