package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * VLM fallback policy, read from an internally-tagged JSON object whose
 * `mode` field selects the variant.
 *
 * - [Disabled]: never fall back.
 * - [OnLowQuality]: fall back when quality is below [OnLowQuality.qualityThreshold].
 * - [Always]: always fall back.
 */
@JsonDeserialize(using = VlmFallbackPolicyDeserializer::class)
@JsonSerialize(using = VlmFallbackPolicySerializer::class)
sealed class VlmFallbackPolicy {
    /** Never fall back. */
    object Disabled : VlmFallbackPolicy()

    /**
     * Fall back when quality is below the threshold.
     *
     * @param qualityThreshold Quality score below which fallback is triggered.
     */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class OnLowQuality(val qualityThreshold: Double) : VlmFallbackPolicy()

    /** Always fall back. */
    object Always : VlmFallbackPolicy()
}
