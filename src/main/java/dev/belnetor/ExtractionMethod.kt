/*
 * Names how text was extracted and maps each value to and from its lowercase JSON string for
 * Jackson.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class ExtractionMethod {
    @JsonProperty("native") NATIVE,
    @JsonProperty("ocr") OCR,
    @JsonProperty("mixed") MIXED,
    ;
    @JsonValue
    fun toWire(): String = when (this) {
        NATIVE -> "native"
        OCR -> "ocr"
        MIXED -> "mixed"
    }
    companion object {
        /**
         * Matching is exact, so "OCR" or any unknown string throws IllegalArgumentException.
         */
        @JsonCreator @JvmStatic fun fromWire(value: String): ExtractionMethod = when (value) {
            "native" -> NATIVE
            "ocr" -> OCR
            "mixed" -> MIXED
            else -> throw IllegalArgumentException("Unknown ExtractionMethod value: $value")
        }
    }
}
