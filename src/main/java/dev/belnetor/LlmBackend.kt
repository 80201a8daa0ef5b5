/*
 * Sends detection requests to native code as JSON. Each detect call builds a map, serializes it
 * with the shared mapper, and passes it with the handle to a native function on the IO dispatcher.
 * The JSON reply is parsed into a list of Entity. All calls belong before close, which frees the
 * handle.
 */
package dev.belnetor

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LLM-based PII detection backend.
 *
 * @param handle native LlmBackend handle.
 */
class LlmBackend(internal val handle: Long) : AutoCloseable {
    companion object {
        /**
         * This mapper is shared by both detect methods. The snake_case strategy renames bean
         * properties, so Entity fields are read from snake_case JSON names.
         */
        private val MAPPER = ObjectMapper()
            .registerModule(Jdk8Module())
            .findAndRegisterModules()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
    }

    /**
     * Run PII detection with the given categories.
     *
     * @param text plain text to scan.
     * @param categories PII categories to detect.
     * @return list of detected entities.
     */
    suspend fun detect(text: String, categories: List<EntityCategory>): List<Entity> =
        withContext(Dispatchers.IO) {
            val request = mapOf(
                "text" to text,
                "categories" to categories
            )
            val requestJson = MAPPER.writeValueAsString(request)
            val responseJson = BelnetorBridge.nativeLlmBackendDetect(handle, requestJson)
            // The anonymous TypeReference keeps the List<Entity> element type at runtime, so
            // elements become Entity objects rather than plain maps.
            MAPPER.readValue(responseJson, object : TypeReference<List<Entity>>() {})
        }

    /**
     * Run PII detection with custom detection labels.
     *
     * @param text plain text to scan.
     * @param categories PII categories to detect.
     * @param customLabels free-form labels for custom detection entity types.
     * @return list of detected entities.
     */
    suspend fun detectWithCustom(
        text: String,
        categories: List<EntityCategory>,
        customLabels: List<String>
    ): List<Entity> =
        withContext(Dispatchers.IO) {
            val request = mapOf(
                "text" to text,
                "categories" to categories,
                "customLabels" to customLabels
            )
            val requestJson = MAPPER.writeValueAsString(request)
            // Same JSON round trip as detect, differing only in the added labels entry and the
            // native entry point.
            val responseJson = BelnetorBridge.nativeLlmBackendDetectWithCustom(handle, requestJson)
            MAPPER.readValue(responseJson, object : TypeReference<List<Entity>>() {})
        }

    override fun close() {
        // Nothing here resets or marks the handle after it is freed.
        BelnetorBridge.nativeFreeLlmBackend(handle)
    }
}
