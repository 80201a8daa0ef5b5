package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Sealed class with discriminative JSON serialization, tagged by `status`.
 * The wire representation is `{"status":"pending"}`, `{"status":"completed","result":{...}}`,
 * and `{"status":"failed","error":"..."}`.
 */
@JsonDeserialize(using = EnrichStatusDeserializer::class)
@JsonSerialize(using = EnrichStatusSerializer::class)
sealed class EnrichStatus {
    /** Enrichment has not completed yet. */
    object Pending : EnrichStatus()

    /** Enrichment completed successfully. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Completed(
        val result: EnrichResult,
    ) : EnrichStatus()

    /** Enrichment failed. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Failed(
        val error: String,
    ) : EnrichStatus()
}
