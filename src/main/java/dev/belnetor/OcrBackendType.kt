/*
 * Names the kind of an OCR backend and maps each to a fixed snake_case JSON string.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** OCR backend type identifier. */
enum class OcrBackendType {
    @JsonProperty("tesseract")
    TESSERACT,
    @JsonProperty("paddle_ocr")
    PADDLE_OCR,
    @JsonProperty("custom")
    CUSTOM;

    @JsonValue
    fun toWire(): String = when (this) {
        TESSERACT -> "tesseract"
        PADDLE_OCR -> "paddle_ocr"
        CUSTOM -> "custom"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): OcrBackendType = when (value) {
            "tesseract" -> TESSERACT
            "paddle_ocr" -> PADDLE_OCR
            "custom" -> CUSTOM
            else -> throw IllegalArgumentException("Unknown OcrBackendType value: $value")
        }
    }
}
