/*
 * Maps the two NER backends to and from their lowercase JSON strings. Jackson writes each constant
 * through toWire and reads it back through fromWire, which throws IllegalArgumentException for any
 * other string, including other casings.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * NER backend selector.
 *
 * Wire format is lowercase.
 */
enum class NerBackendKind {
    @JsonProperty("onnx")
    ONNX,

    @JsonProperty("llm")
    LLM;

    @JsonValue
    fun toWire(): String = when (this) {
        ONNX -> "onnx"
        LLM -> "llm"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): NerBackendKind = when (value) {
            "onnx" -> ONNX
            "llm" -> LLM
            else -> throw IllegalArgumentException("Unknown NerBackendKind value: $value")
        }
    }
}
