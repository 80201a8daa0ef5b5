/*
 * Says why a multi-document split starts a document at a page: the input starts there, the text density shifts, or the wording stops overlapping.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Why a document boundary starts where it does. */
enum class BoundaryReason {
    @JsonProperty("document_start")
    DOCUMENT_START,
    @JsonProperty("density_shift")
    DENSITY_SHIFT,
    @JsonProperty("low_bigram_overlap")
    LOW_BIGRAM_OVERLAP;

    @JsonValue
    fun toWire(): String = when (this) {
        DOCUMENT_START -> "document_start"
        DENSITY_SHIFT -> "density_shift"
        LOW_BIGRAM_OVERLAP -> "low_bigram_overlap"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): BoundaryReason = when (value) {
            "document_start" -> DOCUMENT_START
            "density_shift" -> DENSITY_SHIFT
            "low_bigram_overlap" -> LOW_BIGRAM_OVERLAP
            else -> throw IllegalArgumentException("Unknown BoundaryReason value: $value")
        }
    }
}
