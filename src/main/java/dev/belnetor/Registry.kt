/*
 * Wraps a native preset registry identified by a numeric handle. Each method passes the handle to
 * BelnetorBridge, along with any arguments encoded as JSON text. JSON replies are decoded with
 * one shared snake_case ObjectMapper. The handle must stay valid until close frees it, and no
 * method should be called afterward.
 */
package dev.belnetor

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module

class Registry(internal val handle: Long) : AutoCloseable {
    companion object {
        private val MAPPER: ObjectMapper = ObjectMapper()
            .registerModule(Jdk8Module())
            .findAndRegisterModules()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
    }

    fun get(id: String): Preset? {
        // The id is sent as a JSON string literal with its quotes, so "a" goes over as "\"a\"",
        // not as raw text.
        val responseJson = BelnetorBridge.nativeRegistryGet(handle, MAPPER.writeValueAsString(id))
        return MAPPER.readValue(responseJson, Preset::class.java)
    }

    fun summaries(): List<PresetSummary> {
        val responseJson = BelnetorBridge.nativeRegistrySummaries(handle)
        return MAPPER.readValue(responseJson, object : TypeReference<List<PresetSummary>>() {})
    }

    fun len(): Long {
        return BelnetorBridge.nativeRegistryLen(handle)
    }

    fun isEmpty(): Boolean {
        return BelnetorBridge.nativeRegistryIsEmpty(handle)
    }

    fun sampleBytes(presetId: String, name: String): ByteArray? {
        // Both arguments go as one JSON object keyed presetId and name; the snake_case strategy
        // renames bean properties, not Map keys, so these keys stay camelCase.
        return BelnetorBridge.nativeRegistrySampleBytes(handle, MAPPER.writeValueAsString(
            mapOf("presetId" to presetId, "name" to name)))
    }

    fun extendFromDir(dir: String): Long {
        return BelnetorBridge.nativeRegistryExtendFromDir(handle, MAPPER.writeValueAsString(dir))
    }

    override fun close() {
        BelnetorBridge.nativeFreeRegistry(handle)
    }
}
