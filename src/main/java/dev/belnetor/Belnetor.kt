/*
 * Provides coroutine-friendly entry points that run blocking library calls on Dispatchers.IO, so
 * suspend callers never block their own thread. Most helpers simply call the non-suspend function
 * of the same name inside withContext and return its result unchanged. Reranking is the exception:
 * it turns its inputs into JSON with one shared Jackson mapper, passes the strings to the native
 * bridge, and parses the returned JSON back into typed results.
 */
package dev.belnetor

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kotlin API for Belnetor.
 *
 * The `*Async` helpers are suspend functions that run the matching blocking
 * call on [Dispatchers.IO].
 */
object Belnetor {
    /**
     * Built once with the object and reused by every rerank call, so changing its settings changes
     * both the JSON sent to the bridge and how the reply is read.
     */
    private val mapper =
        jacksonObjectMapper().apply {
            // Kotlin property names map to snake_case keys both ways, e.g. a property fooBar is
            // written and read as foo_bar.
            propertyNamingStrategy = PropertyNamingStrategies.SNAKE_CASE
            // Keys in the returned JSON that have no matching property are skipped instead of
            // throwing during parsing.
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        }

    // ----- Reranking --------------------------------------------------------

    suspend fun listRerankerBackendsAsync(): List<String> =
        withContext(Dispatchers.IO) {
            listRerankerBackends()
        }

    suspend fun listRerankerPresetsAsync(): List<String> =
        withContext(Dispatchers.IO) {
            listRerankerPresets()
        }

    suspend fun rerankAsync(
        query: String,
        documents: List<String>,
        config: RerankerConfig = RerankerConfig(),
    ): List<RerankedDocument> = withContext(Dispatchers.IO) {
        // Documents and config are passed to the native bridge as JSON.
        val docsJson = mapper.writeValueAsString(documents)
        // When the caller omits config, the default RerankerConfig() is what gets serialized.
        val configJson = mapper.writeValueAsString(config)
        val rerankedJson = dev.belnetor.BelnetorBridge.nativeRerankAsync(
            query, docsJson, configJson
        )
        // The anonymous TypeReference keeps the generic element type, so Jackson builds
        // RerankedDocument objects rather than plain maps.
        mapper.readValue(rerankedJson, object : TypeReference<List<RerankedDocument>>() {})
    }

    // ----- Text scanning ----------------------------------------------------

    suspend fun scanTextAsync(
        text: String,
        categories: List<PiiCategory>,
    ): List<PatternMatch> = withContext(Dispatchers.IO) {
        scanText(text, categories)
    }

    // ----- Presets ----------------------------------------------------------

    suspend fun resolveAsync(
        preset: Preset,
        customSchema: String?,
        context: Map<String, String>,
    ): ResolvedPreset = withContext(Dispatchers.IO) {
        resolve(preset, customSchema, context)
    }

    // ----- Citation / footnote parsers --------------------------------------

    suspend fun parseCitationsAsync(markdown: String): List<Citation> =
        withContext(Dispatchers.IO) {
            parseCitations(markdown)
        }

    suspend fun parseFootnoteDefinitionsAsync(markdown: String): List<FootnoteDefinition> =
        withContext(Dispatchers.IO) {
            parseFootnoteDefinitions(markdown)
        }

    // ----- Plugin management ------------------------------------------------

    suspend fun listPostProcessorsAsync(): List<String> =
        withContext(Dispatchers.IO) {
            listPostProcessors()
        }

    suspend fun listRenderersAsync(): List<String> =
        withContext(Dispatchers.IO) {
            listRenderers()
        }

    suspend fun listValidatorsAsync(): List<String> =
        withContext(Dispatchers.IO) {
            listValidators()
        }

    suspend fun listSupportedFormatsAsync(): List<SupportedFormat> =
        withContext(Dispatchers.IO) {
            listSupportedFormats()
        }
}
