/*
 * Wraps a native meta-schema handle and parses presets through a JSON bridge. parsePreset
 * serializes the path and bytes into a request, and the native side returns the preset as JSON.
 * The shared mapper then reads that JSON back into a Preset. The handle must stay valid across
 * parse calls until close frees it.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module

/**
 * Bound meta-schema backed by a native handle.
 *
 * Each [parsePreset] call materializes a fresh [Preset]; the meta-schema
 * itself stays bound until [close] is called.
 */
class MetaSchema(
    internal val handle: Long,
) : AutoCloseable {

    /**
     * Parse a single preset against this meta-schema via the native bridge.
     *
     * @param path Path of the preset.
     * @param raw  Preset file bytes.
     * @return The parsed [Preset].
     */
    fun parsePreset(path: String, raw: ByteArray): Preset {
        // Jackson writes the ByteArray as a Base64 string, so the request stays plain JSON text.
        val request = MAPPER.writeValueAsString(mapOf("path" to path, "raw" to raw))
        val responseJson = BelnetorBridge.nativeMetaSchemaParsePreset(handle, request)
        return MAPPER.readValue(responseJson, Preset::class.java)
    }

    /**
     * Free the underlying native handle.
     */
    override fun close() {
        BelnetorBridge.nativeFreeMetaSchema(handle)
    }

    companion object {
        /**
         * Snake-case naming maps Kotlin camelCase properties to snake_case keys in the native
         * JSON, and this one mapper serves every instance.
         */
        private val MAPPER: ObjectMapper = ObjectMapper()
            .registerModule(Jdk8Module())
            .findAndRegisterModules()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
    }
}
