/*
 * Holds the reranker settings: model choice, optional result cap, batch size (default 32),
 * download-progress flag, cache directory, acceleration and time limit.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

data class RerankerConfig(
    @field:JsonSerialize(`as` = RerankerModelType::class)
    val model: RerankerModelType,
    val topK: Long? = null,
    val batchSize: Long = 32L,
    val showDownloadProgress: Boolean = false,
    val cacheDir: String? = null,
    val acceleration: AccelerationConfig? = null,
    val maxRerankDurationSecs: Long? = null,
)
