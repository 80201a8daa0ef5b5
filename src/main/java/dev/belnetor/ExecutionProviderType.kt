/*
 * Lists the execution providers a model can run on; AUTO lets the core choose.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Execution provider for model inference. */
enum class ExecutionProviderType {
    @JsonProperty("auto")
    AUTO,
    @JsonProperty("cpu")
    CPU,
    @JsonProperty("cuda")
    CUDA,
    /**
     * The wire names of CORE_ML and TENSOR_RT have no underscore, so they cannot be derived by
     * lowercasing the constant names and must be kept by hand in all three places.
     */
    @JsonProperty("coreml")
    CORE_ML,
    @JsonProperty("tensorrt")
    TENSOR_RT;

    @JsonValue
    fun toWire(): String = when (this) {
        AUTO -> "auto"
        CPU -> "cpu"
        CUDA -> "cuda"
        CORE_ML -> "coreml"
        TENSOR_RT -> "tensorrt"
    }

    companion object {
        /**
         * fromWire is the exact inverse of toWire and is what Jackson calls on input. Any other
         * string, such as "core_ml" or "CPU", throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): ExecutionProviderType = when (value) {
            "auto" -> AUTO
            "cpu" -> CPU
            "cuda" -> CUDA
            "coreml" -> CORE_ML
            "tensorrt" -> TENSOR_RT
            else -> throw IllegalArgumentException("Unknown ExecutionProviderType value: $value")
        }
    }
}
