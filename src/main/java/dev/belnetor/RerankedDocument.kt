package dev.belnetor

/** A reranked document with relevance score. */
data class RerankedDocument(
    /** Original index in input array. */
    val index: Long,
    /** Relevance score from the reranker. */
    val score: Float,
    /** The document text. */
    val document: String,
)
