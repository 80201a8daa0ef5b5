/*
 * Provides coroutine-friendly entry points that run blocking library calls on Dispatchers.IO, so
 * suspend callers never block their own thread. Most helpers simply call the non-suspend function
 * of the same name inside withContext and return its result unchanged. Reranking is the exception:
 * it turns its inputs into JSON with one shared Jackson mapper, passes the strings to the native
 * bridge, and parses the returned JSON back into typed results.
 */
/*
 * Exposes a native document-processing core as one Kotlin object, and every method follows the
 * same path. Raw byte inputs are Base64-encoded, structured inputs become JSON text through the
 * shared mapper, and absent optional arguments are replaced by an empty string or zero. The
 * matching BelnetorBridge function is then called with those strings and primitives, and any JSON
 * text it returns is parsed back into typed records. The mapper and its byte-array module are the
 * only state held here; they are built once when the object initializes and reused by every call.
 * Each suspending variant runs its blocking twin on Dispatchers.IO, and the register, list and
 * clear calls touch no Kotlin state, so any ordering among them is decided by the native core.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module
import com.fasterxml.jackson.module.kotlin.KotlinFeature
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Base64

/**
 * Public entry point for the Belnetor bindings.
 *
 * Each method delegates to the native core via JNI and marshals the
 * inputs/outputs with Jackson.
 */
object Belnetor {

    /**
     * Serializes `ByteArray` as a JSON array of unsigned numbers (0–255) and
     * reads it back from either such an array or a Base64 string; any other
     * JSON shape yields an empty array.
     */
    private val byteArrayModule: SimpleModule = SimpleModule().apply {
        // The writer always emits an array of numbers and never a Base64 string. Base64 is
        // accepted only on the way back in. So a record written by this mapper and read back takes
        // the array branch of the deserializer below.
        addSerializer(ByteArray::class.java, object : StdSerializer<ByteArray>(ByteArray::class.java) {
            override fun serialize(value: ByteArray, gen: JsonGenerator, provider: SerializerProvider) {
                gen.writeStartArray()
                for (b in value) {
                    // Masking with 0xff undoes sign extension. Byte -1 widens to Int -1 (all bits
                    // set), and -1 and 0xff is 255. Byte 0x80 (-128) is written as 128. Without
                    // the mask, negative numbers would appear in the JSON.
                    gen.writeNumber(b.toInt() and 0xff)
                }
                gen.writeEndArray()
            }
        })
        // The deserializer is registered for the static type ByteArray. It therefore handles every
        // ByteArray property of every record this mapper reads, not only top-level values.
        addDeserializer(ByteArray::class.java, object : StdDeserializer<ByteArray>(ByteArray::class.java) {
            override fun deserialize(parser: JsonParser, ctx: DeserializationContext): ByteArray {
                // The value is read as a whole tree first so the code can branch on its JSON
                // shape. readTree consumes the entire current value, which leaves the parser
                // positioned after it as Jackson expects of a deserializer.
                val node: JsonNode = parser.codec.readTree(parser)
                return when {
                    // Each element is read with asInt and then narrowed by toByte, which keeps
                    // only the low 8 bits. So 255 becomes -1, 128 becomes -128, and an
                    // out-of-range 256 wraps to 0. An element that is not a number and cannot be
                    // read as one yields 0.
                    node.isArray -> ByteArray(node.size()) { i -> node.get(i).asInt().toByte() }
                    // This uses the basic decoder, so only the standard alphabet is accepted and
                    // there can be no line breaks. Malformed text throws instead of falling back
                    // to the empty array used for other shapes.
                    node.isTextual -> Base64.getDecoder().decode(node.asText())
                    else -> ByteArray(0)
                }
            }
        })
    }

    /**
     * Jackson mapper used by every marshalling call in this object.
     *
     * * snake_case is the property naming strategy; the data class vals stay
     *   idiomatic camelCase.
     * * `KotlinModule` is registered so default values fill in for absent
     *   or null fields.
     * * The [byteArrayModule] attaches by static type to every `ByteArray`
     *   field. The FFI surface (e.g. [extractBytes]) still Base64-encodes the
     *   input bytes locally before crossing the JNI boundary; that is
     *   independent of the record-serialization path.
     */
    internal val mapper: ObjectMapper = jacksonObjectMapper()
        .registerModule(Jdk8Module())
        .registerModule(byteArrayModule)
        .registerModule(
            KotlinModule.Builder()
                .configure(KotlinFeature.NullIsSameAsDefault, true)
                .configure(KotlinFeature.NullToEmptyCollection, true)
                .configure(KotlinFeature.NullToEmptyMap, true)
                .build(),
        )
        .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
        .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * Extract text and metadata from in-memory [content] with [mimeType]
     * describing the bytes.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun extractBytes(content: ByteArray, mimeType: String, config: ExtractionConfig): ExtractionResult {
        // The bridge takes only strings, so the bytes are Base64-encoded with the standard
        // alphabet, padding and no line breaks. The text is about 4/3 the byte count: 3 bytes
        // become 4 characters, and 1 byte becomes 2 characters plus "==". The array and its
        // encoding are both held in memory until the call returns.
        val encoded = Base64.getEncoder().encodeToString(content)
        // The config goes through the shared mapper, so properties leave as snake_case and null or
        // empty values are omitted under NON_EMPTY. For example, a val named mimeType is written
        // as "mime_type", and an empty list field is not written at all.
        val configJson = mapper.writeValueAsString(config)
        // The arguments are passed positionally as encoded bytes, MIME type, then config JSON.
        // Both strings are fully built first, so a serialization failure throws before the native
        // core is entered.
        val raw = BelnetorBridge.nativeExtractBytes(encoded, mimeType, configJson)
        // The snake_case keys map back onto camelCase vals, and keys with no matching property are
        // skipped because FAIL_ON_UNKNOWN_PROPERTIES is off. Malformed JSON, or a missing value
        // for a non-null parameter without a default, makes readValue throw, so the caller gets an
        // exception rather than a partial result.
        return mapper.readValue(raw, ExtractionResult::class.java)
    }

    /**
     * Async variant of [extractBytes] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun extractBytesAsync(content: ByteArray, mimeType: String, config: ExtractionConfig): ExtractionResult =
        withContext(Dispatchers.IO) { extractBytes(content, mimeType, config) }

    /**
     * Extract text and metadata from the file at [path].
     *
     * `mimeType` may be null; it is then passed to the native core as the
     * empty string.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun extractFile(path: String, mimeType: String? = null, config: ExtractionConfig): ExtractionResult {
        // A null mimeType becomes "" here, so the native side cannot tell an absent type from an
        // explicitly empty one. The config is serialized inline, before the bridge is entered.
        val raw = BelnetorBridge.nativeExtractFile(path, mimeType ?: "", mapper.writeValueAsString(config))
        // The result is decoded exactly as in extractBytes: one ExtractionResult object, with
        // unknown keys ignored and invalid JSON raising an exception.
        return mapper.readValue(raw, ExtractionResult::class.java)
    }

    /**
     * Async variant of [extractFile] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun extractFileAsync(path: String, mimeType: String? = null, config: ExtractionConfig): ExtractionResult =
        withContext(Dispatchers.IO) { extractFile(path, mimeType, config) }

    /**
     * Extract text and metadata from the file at [path].
     *
     * Synchronous variant of [extractFile]. See [extractFile] for the
     * behavioural notes; this entry point blocks the calling thread.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun extractFileSync(path: String, mimeType: String? = null, config: ExtractionConfig): ExtractionResult {
        // The marshalling is identical to extractFile, with a null MIME type sent as "" and the
        // config as snake_case JSON. Only the bridge function differs, so any difference in
        // behaviour between the two is decided in the core.
        val raw = BelnetorBridge.nativeExtractFileSync(path, mimeType ?: "", mapper.writeValueAsString(config))
        // One ExtractionResult is decoded with the shared mapper, and the same rules as every
        // other single-result call apply.
        return mapper.readValue(raw, ExtractionResult::class.java)
    }

    /**
     * Async variant of [extractFileSync] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun extractFileSyncAsync(path: String, mimeType: String? = null, config: ExtractionConfig): ExtractionResult =
        withContext(Dispatchers.IO) { extractFileSync(path, mimeType, config) }

    /**
     * Extract text and metadata from in-memory [content] with [mimeType]
     * describing the bytes.
     *
     * Synchronous variant of [extractBytes]. See [extractBytes] for the
     * behavioural notes; this entry point blocks the calling thread.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun extractBytesSync(content: ByteArray, mimeType: String, config: ExtractionConfig): ExtractionResult {
        // The bytes are encoded exactly as extractBytes does. The two functions differ only in the
        // bridge function they call.
        val encoded = Base64.getEncoder().encodeToString(content)
        val configJson = mapper.writeValueAsString(config)
        // Argument order matches extractBytes: encoded bytes, MIME type, config JSON.
        val raw = BelnetorBridge.nativeExtractBytesSync(encoded, mimeType, configJson)
        // A single ExtractionResult is parsed from the returned JSON text.
        return mapper.readValue(raw, ExtractionResult::class.java)
    }

    /**
     * Async variant of [extractBytesSync] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun extractBytesSyncAsync(content: ByteArray, mimeType: String, config: ExtractionConfig): ExtractionResult =
        withContext(Dispatchers.IO) { extractBytesSync(content, mimeType, config) }

    /**
     * Batch-extract from paths in a single FFI call.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun batchExtractFilesSync(items: List<BatchFileItem>, config: ExtractionConfig): List<ExtractionResult> {
        // The whole list becomes one JSON array with one snake_case object per BatchFileItem, in
        // list order. An empty list is sent as "[]", because NON_EMPTY filters properties, not the
        // root value.
        val itemsJson = mapper.writeValueAsString(items)
        val configJson = mapper.writeValueAsString(config)
        // One bridge crossing carries every item, so the marshalling cost is paid once per batch
        // rather than once per file.
        val raw = BelnetorBridge.nativeBatchExtractFilesSync(itemsJson, configJson)
        // The anonymous TypeReference subclass keeps the generic List<ExtractionResult> at
        // runtime. Passing a plain List class instead would make Jackson build maps rather than
        // ExtractionResult objects. The length and order of the returned list are whatever the
        // native JSON array holds.
        return mapper.readValue(raw, object : TypeReference<List<ExtractionResult>>() {})
    }

    /**
     * Async variant that launches the batch on `Dispatchers.IO`.
     */
    suspend fun batchExtractFilesSyncAsync(items: List<BatchFileItem>, config: ExtractionConfig): List<ExtractionResult> =
        withContext(Dispatchers.IO) { batchExtractFilesSync(items, config) }

    /**
     * Batch-extract from byte arrays in a single FFI call.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun batchExtractBytesSync(items: List<BatchBytesItem>, config: ExtractionConfig): List<ExtractionResult> {
        // Each ByteArray property inside a BatchBytesItem is written by byteArrayModule as an
        // array of numbers 0–255, not as Base64. For example, bytes [0, -1] become [0,255], so a
        // large buffer turns into a very long number list. This differs from the single-input
        // calls, which Base64-encode locally.
        val itemsJson = mapper.writeValueAsString(items)
        val configJson = mapper.writeValueAsString(config)
        // Items and config travel as two separate JSON strings. The config is not embedded in each
        // item.
        val raw = BelnetorBridge.nativeBatchExtractBytesSync(itemsJson, configJson)
        // The list is decoded with the same TypeReference technique as the file batch, so each
        // element is a typed ExtractionResult.
        return mapper.readValue(raw, object : TypeReference<List<ExtractionResult>>() {})
    }

    /**
     * Async variant that launches the batch on `Dispatchers.IO`.
     */
    suspend fun batchExtractBytesSyncAsync(items: List<BatchBytesItem>, config: ExtractionConfig): List<ExtractionResult> =
        withContext(Dispatchers.IO) { batchExtractBytesSync(items, config) }

    /**
     * Batch-extract files. The native core returns the results as a
     * JSON-encoded list.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun batchExtractFiles(items: List<BatchFileItem>, config: ExtractionConfig): List<ExtractionResult> {
        // The marshalling is the same as in batchExtractFilesSync, with only the bridge function
        // differing. The items array keeps the caller's order.
        val itemsJson = mapper.writeValueAsString(items)
        val configJson = mapper.writeValueAsString(config)
        val raw = BelnetorBridge.nativeBatchExtractFiles(itemsJson, configJson)
        // The JSON array is parsed into typed ExtractionResult records. A JSON array with no
        // elements yields an empty list.
        return mapper.readValue(raw, object : TypeReference<List<ExtractionResult>>() {})
    }

    /**
     * Async variant of [batchExtractFiles] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun batchExtractFilesAsync(items: List<BatchFileItem>, config: ExtractionConfig): List<ExtractionResult> =
        withContext(Dispatchers.IO) { batchExtractFiles(items, config) }

    /**
     * Batch-extract byte buffers. Same semantics as `batchExtractFiles`.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun batchExtractBytes(items: List<BatchBytesItem>, config: ExtractionConfig): List<ExtractionResult> {
        // Items are serialized as in batchExtractBytesSync, so ByteArray fields become number
        // arrays rather than Base64 text.
        val itemsJson = mapper.writeValueAsString(items)
        val configJson = mapper.writeValueAsString(config)
        val raw = BelnetorBridge.nativeBatchExtractBytes(itemsJson, configJson)
        // The returned JSON array becomes a typed list in the order the native core wrote it.
        return mapper.readValue(raw, object : TypeReference<List<ExtractionResult>>() {})
    }

    /**
     * Async variant of [batchExtractBytes] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun batchExtractBytesAsync(items: List<BatchBytesItem>, config: ExtractionConfig): List<ExtractionResult> =
        withContext(Dispatchers.IO) { batchExtractBytes(items, config) }

    /**
     * Detect MIME type from in-memory [content].
     */
    fun detectMimeTypeFromBytes(content: ByteArray): String {
        // Only the encoded bytes cross the bridge. No mapper is involved, and the native string is
        // returned as is, without trimming or checking.
        val encoded = Base64.getEncoder().encodeToString(content)
        return BelnetorBridge.nativeDetectMimeTypeFromBytes(encoded)
    }

    /**
     * List the file extensions associated with [mimeType].
     */
    fun getExtensionsForMime(mimeType: String): List<String> {
        // The MIME string is passed unchanged. The bridge answers with JSON text for an array of
        // strings.
        val raw = BelnetorBridge.nativeGetExtensionsForMime(mimeType)
        // TypeReference<List<String>> yields a list of plain strings, and an empty JSON array
        // gives an empty list.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [getExtensionsForMime] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun getExtensionsForMimeAsync(mimeType: String): List<String> =
        withContext(Dispatchers.IO) { getExtensionsForMime(mimeType) }

    /**
     * Enumerate every format the core can extract.
     */
    fun listSupportedFormats(): List<SupportedFormat> {
        // No arguments are sent. All filtering or ordering of the formats happens natively.
        val raw = BelnetorBridge.nativeListSupportedFormats()
        // Each SupportedFormat is decoded with snake_case key mapping, and extra keys are dropped.
        return mapper.readValue(raw, object : TypeReference<List<SupportedFormat>>() {})
    }

    /**
     * Async variant of [listSupportedFormats] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listSupportedFormatsAsync(): List<SupportedFormat> =
        withContext(Dispatchers.IO) { listSupportedFormats() }

    /**
     * Detect QR/barcode codes embedded in [imageBytes].
     *
     * [formatHint] may be null; it is then passed to the native core as the
     * empty string.
     */
    fun detectQrCodes(imageBytes: ByteArray, formatHint: String? = null): List<QrCode> {
        // The image is Base64-encoded like every other raw byte input.
        val encoded = Base64.getEncoder().encodeToString(imageBytes)
        // A null formatHint becomes "", so leaving it out and passing "" look the same to the
        // core.
        val raw = BelnetorBridge.nativeDetectQrCodes(encoded, formatHint ?: "")
        // The QrCode records are parsed from a JSON array. No match gives an empty list when the
        // core returns "[]".
        return mapper.readValue(raw, object : TypeReference<List<QrCode>>() {})
    }

    /**
     * Async variant of [detectQrCodes] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun detectQrCodesAsync(imageBytes: ByteArray, formatHint: String? = null): List<QrCode> =
        withContext(Dispatchers.IO) { detectQrCodes(imageBytes, formatHint) }

    /**
     * Drop every registered embedding backend from the global registry.
     */
    fun clearEmbeddingBackends() {
        // The call takes no arguments and returns Unit. Nothing cached on the Kotlin side needs
        // clearing, because the list methods always ask the core afresh.
        BelnetorBridge.nativeClearEmbeddingBackends()
    }

    /**
     * List the names of registered embedding backends.
     */
    fun listEmbeddingBackends(): List<String> {
        // Each call asks the core anew. No list of backend names is kept in this object.
        val raw = BelnetorBridge.nativeListEmbeddingBackends()
        // The names are decoded as plain strings in the order the native array lists them.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listEmbeddingBackends] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listEmbeddingBackendsAsync(): List<String> =
        withContext(Dispatchers.IO) { listEmbeddingBackends() }

    /**
     * List the names of all registered document extractors.
     */
    fun listDocumentExtractors(): List<String> {
        // As with the other list calls, the result reflects the native registry at the moment of
        // the call.
        val raw = BelnetorBridge.nativeListDocumentExtractors()
        // The raw JSON array becomes List<String>, and unknown shapes cause readValue to throw.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listDocumentExtractors] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listDocumentExtractorsAsync(): List<String> =
        withContext(Dispatchers.IO) { listDocumentExtractors() }

    /**
     * Drain the global document-extractor registry.
     */
    fun clearDocumentExtractors() {
        // The call is a direct, argument-free bridge call. A later listDocumentExtractors reads
        // whatever the core then holds.
        BelnetorBridge.nativeClearDocumentExtractors()
    }

    /**
     * List the names of currently-registered OCR backends.
     */
    fun listOcrBackends(): List<String> {
        // The core is queried freshly each time, so the list can change between calls after
        // register or clear operations.
        val raw = BelnetorBridge.nativeListOcrBackends()
        // The JSON array of names is parsed into a List<String>.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listOcrBackends] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listOcrBackendsAsync(): List<String> =
        withContext(Dispatchers.IO) { listOcrBackends() }

    /**
     * Drain the global OCR backend registry.
     */
    fun clearOcrBackends() {
        // This clears only on the native side. No Kotlin state is touched.
        BelnetorBridge.nativeClearOcrBackends()
    }

    /**
     * Register the built-in components via the native core.
     */
    fun registerBuiltin() {
        // This is a plain bridge call with no marshalling. What counts as built-in, and whether
        // repeated calls add duplicates, is decided natively.
        BelnetorBridge.nativeRegisterBuiltin()
    }

    /**
     * List the names of currently-registered post-processors.
     */
    fun listPostProcessors(): List<String> {
        // The snapshot is taken from the core at call time.
        val raw = BelnetorBridge.nativeListPostProcessors()
        // The JSON string array is decoded into names.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listPostProcessors] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listPostProcessorsAsync(): List<String> =
        withContext(Dispatchers.IO) { listPostProcessors() }

    /**
     * Drain the global post-processor registry.
     */
    fun clearPostProcessors() {
        // Like the other clear methods, this is a direct bridge call that sends no arguments and
        // reads no result.
        BelnetorBridge.nativeClearPostProcessors()
    }

    /**
     * List the names of currently-registered renderers.
     */
    fun listRenderers(): List<String> {
        // Renderer names come straight from the core, with no caching.
        val raw = BelnetorBridge.nativeListRenderers()
        // A JSON array of strings is turned into a Kotlin list.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listRenderers] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listRenderersAsync(): List<String> =
        withContext(Dispatchers.IO) { listRenderers() }

    /**
     * Drain the global renderer registry.
     */
    fun clearRenderers() {
        // This is a bridge-only clear. It sends nothing and returns nothing.
        BelnetorBridge.nativeClearRenderers()
    }

    /**
     * Drain the global reranker-backend registry.
     */
    fun clearRerankerBackends() {
        // This is the same argument-free pattern as the other registry clears.
        BelnetorBridge.nativeClearRerankerBackends()
    }

    /**
     * List the names of registered reranker backends.
     */
    fun listRerankerBackends(): List<String> {
        // The names are queried from the core on every call.
        val raw = BelnetorBridge.nativeListRerankerBackends()
        // The JSON array of reranker names is decoded in native order.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listRerankerBackends] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listRerankerBackendsAsync(): List<String> =
        withContext(Dispatchers.IO) { listRerankerBackends() }

    /**
     * List the names of currently-registered validators.
     */
    fun listValidators(): List<String> {
        // Each call reads the native validator registry afresh.
        val raw = BelnetorBridge.nativeListValidators()
        // The JSON array is parsed into List<String>.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listValidators] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listValidatorsAsync(): List<String> =
        withContext(Dispatchers.IO) { listValidators() }

    /**
     * Drain the global validator registry.
     */
    fun clearValidators() {
        // This clears on the native side only. It sends nothing and returns nothing.
        BelnetorBridge.nativeClearValidators()
    }

    /**
     * Classify each page of [result] via the native core. The result is
     * passed as JSON; the Kotlin object itself is not modified.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun classifyPages(result: ExtractionResult, config: PageClassificationConfig) {
        // The whole result is serialized, including every ByteArray property as a number array.
        // For large results this costs time and memory before the bridge is entered.
        val resultJson = mapper.writeValueAsString(result)
        val configJson = mapper.writeValueAsString(config)
        // Nothing from this call is read back or written into result. Any output of the
        // classification stays on the native side.
        BelnetorBridge.nativeClassifyPages(resultJson, configJson)
    }

    /**
     * Classify standalone text and return the labels.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun classifyText(text: String, config: PageClassificationConfig): List<ClassificationLabel> {
        // Only the config goes through the mapper. The text crosses as a raw string with no JSON
        // escaping added here.
        val configJson = mapper.writeValueAsString(config)
        // The arguments are passed positionally as text, then config JSON.
        val raw = BelnetorBridge.nativeClassifyText(text, configJson)
        // The labels are parsed from a JSON array of ClassificationLabel objects.
        return mapper.readValue(raw, object : TypeReference<List<ClassificationLabel>>() {})
    }

    /**
     * Async variant of [classifyText] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun classifyTextAsync(text: String, config: PageClassificationConfig): List<ClassificationLabel> =
        withContext(Dispatchers.IO) { classifyText(text, config) }

    /**
     * Classify a list of per-page texts and return the labels.
     */
    fun classifyDocument(pages: List<String>, config: PageClassificationConfig): List<ClassificationLabel> {
        // The pages become a JSON array in list order, so page i of the input is element i of the
        // array. An empty list is sent as "[]".
        val pagesJson = mapper.writeValueAsString(pages)
        val configJson = mapper.writeValueAsString(config)
        // Pages and config travel as two independent JSON strings.
        val raw = BelnetorBridge.nativeClassifyDocument(pagesJson, configJson)
        // The labels are decoded as a typed list. This code does not check their count against the
        // number of pages.
        return mapper.readValue(raw, object : TypeReference<List<ClassificationLabel>>() {})
    }

    /**
     * Async variant of [classifyDocument] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun classifyDocumentAsync(pages: List<String>, config: PageClassificationConfig): List<ClassificationLabel> =
        withContext(Dispatchers.IO) { classifyDocument(pages, config) }

    /**
     * Download the given model into [cacheDir] (passed as the empty string
     * when null) and return the native result.
     */
    fun downloadModel(name: String, cacheDir: String? = null): Long {
        // A null cacheDir becomes "". The Long is returned straight from the bridge, and its
        // meaning is defined by the core.
        return BelnetorBridge.nativeDownloadModel(name, cacheDir ?: "")
    }

    /**
     * Return the default model identifier.
     */
    fun defaultModelName(): String {
        // The string is returned exactly as the bridge gives it, with no JSON parsing.
        return BelnetorBridge.nativeDefaultModelName()
    }

    /**
     * Return the list of known model identifiers.
     */
    fun knownModels(): List<String> {
        // The model identifiers arrive as JSON text.
        val raw = BelnetorBridge.nativeKnownModels()
        // They are decoded into a List<String> in native order.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [knownModels] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun knownModelsAsync(): List<String> =
        withContext(Dispatchers.IO) { knownModels() }

    /**
     * Redact [result] according to [config] via the native core.
     */
    fun redact(result: ExtractionResult, config: RedactionConfig) {
        // Both result and config are serialized fully before the call, following the same pattern
        // as classifyPages.
        val resultJson = mapper.writeValueAsString(result)
        val configJson = mapper.writeValueAsString(config)
        // No return value is read, and result is not updated from this call. Any redacted output
        // stays on the native side.
        BelnetorBridge.nativeRedact(resultJson, configJson)
    }

    /**
     * Run all detectors against `text` and return the matches.
     */
    fun findAll(text: String): List<PatternMatch> {
        // The text is passed raw, and the core decides which detectors "all" covers.
        val raw = BelnetorBridge.nativeFindAll(text)
        // PatternMatch records are parsed from the returned JSON array.
        return mapper.readValue(raw, object : TypeReference<List<PatternMatch>>() {})
    }

    /**
     * Async variant of [findAll] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun findAllAsync(text: String): List<PatternMatch> =
        withContext(Dispatchers.IO) { findAll(text) }

    /**
     * Run detectors for a specific list of [categories] against `text`
     * and return the matches.
     */
    fun scanText(text: String, categories: List<PiiCategory>): List<PatternMatch> {
        // The categories become a JSON array in the given order. An empty list is sent as "[]",
        // and what that selects is decided natively.
        val categoriesJson = mapper.writeValueAsString(categories)
        // The text is passed as a plain string beside the category JSON.
        val raw = BelnetorBridge.nativeScanText(text, categoriesJson)
        // The matches are decoded into PatternMatch records.
        return mapper.readValue(raw, object : TypeReference<List<PatternMatch>>() {})
    }

    /**
     * Async variant of [scanText] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun scanTextAsync(text: String, categories: List<PiiCategory>): List<PatternMatch> =
        withContext(Dispatchers.IO) { scanText(text, categories) }

    /**
     * Summarize `text` in the target `language` capped at `maxTokens`.
     */
    fun summarize(text: String, language: String? = null, maxTokens: Int? = null): String? {
        // A null language becomes "" and a null maxTokens becomes 0. So passing maxTokens = 0
        // explicitly cannot be told apart from leaving it out. The nullable string comes back
        // unparsed.
        return BelnetorBridge.nativeSummarize(text, language ?: "", maxTokens ?: 0)
    }

    /**
     * Return the token count for `text`.
     */
    fun tokenCount(text: String): Int {
        // The Int comes straight from the bridge, with no JSON involved.
        return BelnetorBridge.nativeTokenCount(text)
    }

    /**
     * Translate [result] according to [config] via the native core.
     */
    fun translateResult(result: ExtractionResult, config: TranslationConfig) {
        // The result and config are serialized in that order before the call.
        val resultJson = mapper.writeValueAsString(result)
        val configJson = mapper.writeValueAsString(config)
        // No return value is read, and result is not updated from this call. Any translated output
        // stays on the native side.
        BelnetorBridge.nativeTranslateResult(resultJson, configJson)
    }

    /**
     * Scan markdown for footnote anchor references.
     */
    fun findFootnoteAnchors(markdown: String): List<FootnoteAnchor> {
        // The markdown is passed as a plain string. Scanning happens in the core.
        val raw = BelnetorBridge.nativeFindFootnoteAnchors(markdown)
        // The anchors are decoded into FootnoteAnchor records from a JSON array.
        return mapper.readValue(raw, object : TypeReference<List<FootnoteAnchor>>() {})
    }

    /**
     * Async variant of [findFootnoteAnchors] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun findFootnoteAnchorsAsync(markdown: String): List<FootnoteAnchor> =
        withContext(Dispatchers.IO) { findFootnoteAnchors(markdown) }

    /**
     * Parse footnote definitions in markdown into structured records.
     */
    fun parseFootnoteDefinitions(markdown: String): List<FootnoteDefinition> {
        // The markdown is passed unchanged to the bridge.
        val raw = BelnetorBridge.nativeParseFootnoteDefinitions(markdown)
        // Each definition becomes a FootnoteDefinition via snake_case mapping.
        return mapper.readValue(raw, object : TypeReference<List<FootnoteDefinition>>() {})
    }

    /**
     * Async variant of [parseFootnoteDefinitions] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun parseFootnoteDefinitionsAsync(markdown: String): List<FootnoteDefinition> =
        withContext(Dispatchers.IO) { parseFootnoteDefinitions(markdown) }

    /**
     * Find inference markers anywhere in a response.
     */
    fun findInferenceMarkers(markdown: String): List<Long> {
        // The markdown is sent raw, and the bridge returns JSON text.
        val raw = BelnetorBridge.nativeFindInferenceMarkers(markdown)
        // Each JSON number is read as a Long. A value beyond Long range, or a non-integer value,
        // makes readValue fail rather than truncate silently.
        return mapper.readValue(raw, object : TypeReference<List<Long>>() {})
    }

    /**
     * Async variant of [findInferenceMarkers] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun findInferenceMarkersAsync(markdown: String): List<Long> =
        withContext(Dispatchers.IO) { findInferenceMarkers(markdown) }

    /**
     * Extract sentences that contain likely unmarked claims.
     */
    fun findUnmarkedClaims(markdown: String): List<String> {
        // The markdown is passed raw to the core.
        val raw = BelnetorBridge.nativeFindUnmarkedClaims(markdown)
        // The sentences come back as a JSON array of strings in native order.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [findUnmarkedClaims] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun findUnmarkedClaimsAsync(markdown: String): List<String> =
        withContext(Dispatchers.IO) { findUnmarkedClaims(markdown) }

    /**
     * Parse citations from a response body.
     */
    fun parseCitations(markdown: String): List<Citation> {
        // The response body is passed as a plain string.
        val raw = BelnetorBridge.nativeParseCitations(markdown)
        // The citations are parsed into typed Citation records.
        return mapper.readValue(raw, object : TypeReference<List<Citation>>() {})
    }

    /**
     * Async variant of [parseCitations] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun parseCitationsAsync(markdown: String): List<Citation> =
        withContext(Dispatchers.IO) { parseCitations(markdown) }

    /**
     * Verify that `excerpt` appears in `sourceText`.
     */
    fun verifyExcerpt(excerpt: String, sourceText: String): Boolean {
        // The Boolean comes straight from the bridge. No normalisation of either string is done
        // here.
        return BelnetorBridge.nativeVerifyExcerpt(excerpt, sourceText)
    }

    /**
     * Chunk `text` into RAG-ready chunks using the configured strategy.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun chunkForRag(text: String, config: ChunkingConfig): ChunkingResult {
        // Only the config is serialized, and the text crosses as a raw string.
        val configJson = mapper.writeValueAsString(config)
        // The arguments are passed positionally as text, then config JSON.
        val raw = BelnetorBridge.nativeChunkForRag(text, configJson)
        // A single ChunkingResult object is decoded, not a list.
        return mapper.readValue(raw, ChunkingResult::class.java)
    }

    /**
     * Async variant of [chunkForRag] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun chunkForRagAsync(text: String, config: ChunkingConfig): ChunkingResult =
        withContext(Dispatchers.IO) { chunkForRag(text, config) }

    /**
     * Diff two extraction results end-to-end.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun compare(a: ExtractionResult, b: ExtractionResult, opts: DiffOptions): ExtractionDiff {
        // Each result is serialized fully and independently, including ByteArray fields as number
        // arrays. The order a, b, opts is kept in the bridge call.
        val aJson = mapper.writeValueAsString(a)
        val bJson = mapper.writeValueAsString(b)
        val optsJson = mapper.writeValueAsString(opts)
        // The three JSON strings are passed positionally, so swapping a and b changes what the
        // core receives as first and second.
        val raw = BelnetorBridge.nativeCompare(aJson, bJson, optsJson)
        // One ExtractionDiff is parsed from the returned JSON.
        return mapper.readValue(raw, ExtractionDiff::class.java)
    }

    /**
     * Async variant of [compare] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun compareAsync(a: ExtractionResult, b: ExtractionResult, opts: DiffOptions): ExtractionDiff =
        withContext(Dispatchers.IO) { compare(a, b, opts) }

    /**
     * Extract content from a rendered region image using a vision-capable LLM.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun extractRegionWithVlm(imageBytes: ByteArray, imageMime: String, regionKind: RegionKind, llmConfig: LlmConfig, customPrompt: String? = null): String {
        // The image bytes are Base64-encoded because the bridge takes strings only.
        val imageBase64 = Base64.getEncoder().encodeToString(imageBytes)
        // regionKind goes through the mapper like any record, so the core receives JSON text for
        // it rather than a bare name.
        val regionKindJson = mapper.writeValueAsString(regionKind)
        // The LLM config is serialized with snake_case keys, and empty values are omitted.
        val llmConfigJson = mapper.writeValueAsString(llmConfig)
        // A null customPrompt becomes "". The caption text is returned unparsed.
        return BelnetorBridge.nativeExtractRegionWithVlm(imageBase64, imageMime, regionKindJson, llmConfigJson, customPrompt ?: "")
    }

    /**
     * Rerank a list of [documents] against [query] using the configured backend.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun rerank(query: String, documents: List<String>, config: RerankerConfig): List<RerankedDocument> {
        // The documents become a JSON array in list order, while the query crosses as a raw
        // string.
        val documentsJson = mapper.writeValueAsString(documents)
        val configJson = mapper.writeValueAsString(config)
        // The arguments are passed positionally as query, documents JSON, then config JSON.
        val raw = BelnetorBridge.nativeRerank(query, documentsJson, configJson)
        // The returned array is decoded into RerankedDocument records in the order the core wrote
        // them.
        return mapper.readValue(raw, object : TypeReference<List<RerankedDocument>>() {})
    }

    suspend fun rerankAsync(
        query: String,
        documents: List<String>,
        config: RerankerConfig? = null,
    ): List<RerankedDocument> = withContext(Dispatchers.IO) {
        // Documents and config are passed to the native bridge as JSON.
        val docsJson = mapper.writeValueAsString(documents)
        // When the caller omits config, an empty string is passed and the core uses its default.
        val configJson = config?.let { mapper.writeValueAsString(it) } ?: ""
        val rerankedJson = BelnetorBridge.nativeRerankAsync(
            query, docsJson, configJson
        )
        // The anonymous TypeReference keeps the generic element type, so Jackson builds
        // RerankedDocument objects rather than plain maps.
        mapper.readValue(rerankedJson, object : TypeReference<List<RerankedDocument>>() {})
    }

    /**
     * Return the preset registered under [name] as a string, or null if not found.
     */
    fun getRerankerPreset(name: String): String? {
        // The nullable string is returned as is, with no JSON parsing applied.
        return BelnetorBridge.nativeGetRerankerPreset(name)
    }

    /**
     * List the names of registered reranker presets.
     */
    fun listRerankerPresets(): List<String> {
        // The preset names are read from the core at call time.
        val raw = BelnetorBridge.nativeListRerankerPresets()
        // The JSON array is decoded into a List<String>.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listRerankerPresets] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listRerankerPresetsAsync(): List<String> =
        withContext(Dispatchers.IO) { listRerankerPresets() }

    /**
     * Extract keywords from `text`.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun extractKeywords(text: String, config: KeywordConfig): List<Keyword> {
        // Only the config is serialized, and the text is passed raw.
        val configJson = mapper.writeValueAsString(config)
        val raw = BelnetorBridge.nativeExtractKeywords(text, configJson)
        // Keyword records are parsed from the returned JSON array.
        return mapper.readValue(raw, object : TypeReference<List<Keyword>>() {})
    }

    /**
     * Async variant of [extractKeywords] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun extractKeywordsAsync(text: String, config: KeywordConfig): List<Keyword> =
        withContext(Dispatchers.IO) { extractKeywords(text, config) }

    /**
     * Analyze a document and produce a complete chunking decision.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun analyzeDocument(metadata: DocumentMetadata, config: HeuristicsConfig, documentBytes: ByteArray? = null): ChunkingDecision {
        // The metadata and config are serialized before the bytes are encoded, so a mapping
        // failure throws before any encoding work.
        val metadataJson = mapper.writeValueAsString(metadata)
        val configJson = mapper.writeValueAsString(config)
        // A non-null array is Base64-encoded, and null is replaced by "" instead of being encoded.
        val documentBytesBase64 = documentBytes?.let { Base64.getEncoder().encodeToString(it) } ?: ""
        // Everything crosses as three strings in the order metadata, config, bytes.
        val raw = BelnetorBridge.nativeAnalyzeDocument(metadataJson, configJson, documentBytesBase64)
        // One ChunkingDecision object is decoded.
        return mapper.readValue(raw, ChunkingDecision::class.java)
    }

    /**
     * Async variant of [analyzeDocument] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun analyzeDocumentAsync(metadata: DocumentMetadata, config: HeuristicsConfig, documentBytes: ByteArray? = null): ChunkingDecision =
        withContext(Dispatchers.IO) { analyzeDocument(metadata, config, documentBytes) }

    /**
     * Analyze with a user-specified set of page ranges.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun analyzeWithUserChunks(userRanges: List<PageRange>, totalPages: Int, sizeBytes: Long, config: HeuristicsConfig): ChunkingDecision {
        // The ranges are serialized as a JSON array. totalPages and sizeBytes are passed as
        // primitives with no JSON.
        val userRangesJson = mapper.writeValueAsString(userRanges)
        val configJson = mapper.writeValueAsString(config)
        // The arguments are passed positionally: ranges JSON, Int page count, Long size, config
        // JSON.
        val raw = BelnetorBridge.nativeAnalyzeWithUserChunks(userRangesJson, totalPages, sizeBytes, configJson)
        // A single ChunkingDecision is parsed from the result.
        return mapper.readValue(raw, ChunkingDecision::class.java)
    }

    /**
     * Async variant of [analyzeWithUserChunks] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun analyzeWithUserChunksAsync(userRanges: List<PageRange>, totalPages: Int, sizeBytes: Long, config: HeuristicsConfig): ChunkingDecision =
        withContext(Dispatchers.IO) { analyzeWithUserChunks(userRanges, totalPages, sizeBytes, config) }

    /**
     * Combine raw extraction signals into an [ExtractionConfidence] using
     * the given [weights].
     */
    fun scoreConfidence(signals: ConfidenceSignals, weights: ConfidenceWeights): ExtractionConfidence {
        // The signals and weights each become a separate JSON object. Empty fields are omitted by
        // NON_EMPTY.
        val signalsJson = mapper.writeValueAsString(signals)
        val weightsJson = mapper.writeValueAsString(weights)
        // Both strings are passed positionally as signals, then weights.
        val raw = BelnetorBridge.nativeScoreConfidence(signalsJson, weightsJson)
        // One ExtractionConfidence is decoded from the returned JSON.
        return mapper.readValue(raw, ExtractionConfidence::class.java)
    }

    /**
     * Async variant of [scoreConfidence] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun scoreConfidenceAsync(signals: ConfidenceSignals, weights: ConfidenceWeights): ExtractionConfidence =
        withContext(Dispatchers.IO) { scoreConfidence(signals, weights) }

    /**
     * Check the format limits for [mimeType] against measured input
     * statistics; null statistics are passed as 0.
     */
    fun checkFormatLimits(mimeType: String, sheetCount: Int? = null, workbookCells: Long? = null, embeddedCount: Int? = null, config: HeuristicsConfig): String? {
        // Null statistics become 0, so 0 and absent look the same to the core. For example,
        // sheetCount = null and workbookCells = 5000 send (0, 5000, 0). The config is serialized
        // inline, and the nullable String comes back unparsed.
        return BelnetorBridge.nativeCheckFormatLimits(mimeType, sheetCount ?: 0, workbookCells ?: 0L, embeddedCount ?: 0, mapper.writeValueAsString(config))
    }

    /**
     * Synthesize boundaries from a completed [ExtractionResult].
     */
    fun boundariesFromExtractionResult(result: ExtractionResult, thresholds: MultidocThresholds): List<DocumentBoundary> {
        // The whole extraction result is serialized, including ByteArray fields as number arrays.
        val resultJson = mapper.writeValueAsString(result)
        val thresholdsJson = mapper.writeValueAsString(thresholds)
        // The result and thresholds are passed as two JSON strings in that order.
        val raw = BelnetorBridge.nativeBoundariesFromExtractionResult(resultJson, thresholdsJson)
        // DocumentBoundary records are decoded from a JSON array.
        return mapper.readValue(raw, object : TypeReference<List<DocumentBoundary>>() {})
    }

    /**
     * Async variant of [boundariesFromExtractionResult] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun boundariesFromExtractionResultAsync(result: ExtractionResult, thresholds: MultidocThresholds): List<DocumentBoundary> =
        withContext(Dispatchers.IO) { boundariesFromExtractionResult(result, thresholds) }

    /**
     * Detect document boundaries from a multi-document input.
     */
    fun detectBoundaries(input: MultidocInput, thresholds: MultidocThresholds): List<DocumentBoundary> {
        // The input and thresholds are serialized separately, in that order.
        val inputJson = mapper.writeValueAsString(input)
        val thresholdsJson = mapper.writeValueAsString(thresholds)
        // Both JSON strings are passed positionally to the bridge.
        val raw = BelnetorBridge.nativeDetectBoundaries(inputJson, thresholdsJson)
        // The boundaries are parsed into a typed list.
        return mapper.readValue(raw, object : TypeReference<List<DocumentBoundary>>() {})
    }

    /**
     * Async variant of [detectBoundaries] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun detectBoundariesAsync(input: MultidocInput, thresholds: MultidocThresholds): List<DocumentBoundary> =
        withContext(Dispatchers.IO) { detectBoundaries(input, thresholds) }

    /**
     * Decide the call mode for a structured-extraction task.
     */
    fun chooseCallMode(input: StructuredInput, t: StructuredThresholds): StructuredCallMode {
        // The input and the thresholds t are each serialized into JSON text.
        val inputJson = mapper.writeValueAsString(input)
        val thresholdsJson = mapper.writeValueAsString(t)
        // The bridge receives the input JSON first and the thresholds JSON second.
        val raw = BelnetorBridge.nativeChooseCallMode(inputJson, thresholdsJson)
        // StructuredCallMode is decoded from whatever JSON value the core returns.
        return mapper.readValue(raw, StructuredCallMode::class.java)
    }

    /**
     * Async variant of [chooseCallMode] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun chooseCallModeAsync(input: StructuredInput, t: StructuredThresholds): StructuredCallMode =
        withContext(Dispatchers.IO) { chooseCallMode(input, t) }

    /**
     * Calculate a chunking plan given a document profile.
     */
    fun calculateChunkPlan(pageCount: Int, sizeBytes: Long, needsOcr: Boolean, config: HeuristicsConfig): ChunkPlan {
        // Only the config is serialized. Page count, size and the OCR flag are passed as
        // primitives.
        val configJson = mapper.writeValueAsString(config)
        // The argument order is pageCount, sizeBytes, needsOcr, then config JSON.
        val raw = BelnetorBridge.nativeCalculateChunkPlan(pageCount, sizeBytes, needsOcr, configJson)
        // One ChunkPlan object is decoded.
        return mapper.readValue(raw, ChunkPlan::class.java)
    }

    /**
     * Async variant of [calculateChunkPlan] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun calculateChunkPlanAsync(pageCount: Int, sizeBytes: Long, needsOcr: Boolean, config: HeuristicsConfig): ChunkPlan =
        withContext(Dispatchers.IO) { calculateChunkPlan(pageCount, sizeBytes, needsOcr, config) }

    /**
     * Calculate a chunking plan honouring user-supplied page ranges.
     */
    fun calculatePlanFromOverrides(userChunks: List<PageRange>, totalPages: Int, sizeBytes: Long, config: HeuristicsConfig): ChunkPlan {
        // The user ranges become a JSON array in the caller's order.
        val userChunksJson = mapper.writeValueAsString(userChunks)
        val configJson = mapper.writeValueAsString(config)
        // The arguments are passed positionally: ranges JSON, total pages, size in bytes, config
        // JSON.
        val raw = BelnetorBridge.nativeCalculatePlanFromOverrides(userChunksJson, totalPages, sizeBytes, configJson)
        // The returned JSON is parsed into a single ChunkPlan.
        return mapper.readValue(raw, ChunkPlan::class.java)
    }

    /**
     * Async variant of [calculatePlanFromOverrides] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun calculatePlanFromOverridesAsync(userChunks: List<PageRange>, totalPages: Int, sizeBytes: Long, config: HeuristicsConfig): ChunkPlan =
        withContext(Dispatchers.IO) { calculatePlanFromOverrides(userChunks, totalPages, sizeBytes, config) }

    /**
     * Compute the fingerprint of `raw`.
     */
    fun fingerprint(raw: ByteArray): String {
        // The raw bytes are Base64-encoded before crossing, exactly like the extraction inputs.
        val rawBase64 = Base64.getEncoder().encodeToString(raw)
        // The fingerprint string is returned as given, with no JSON parsing.
        return BelnetorBridge.nativeFingerprint(rawBase64)
    }

    /**
     * Resolve a [Preset] into a [ResolvedPreset]. `customSchema` may be null
     * (passed as the empty string). `context` supplies substitution values.
     */
    fun resolve(preset: Preset, customSchema: String? = null, context: Map<String, String>): ResolvedPreset {
        // The preset is serialized with the shared mapper's snake_case rule.
        val presetJson = mapper.writeValueAsString(preset)
        // The context map becomes a JSON object. The naming strategy applies to record properties,
        // not to map keys, so a key such as "userName" is written unchanged.
        val contextJson = mapper.writeValueAsString(context)
        // A null customSchema becomes "". The arguments are passed as preset JSON, schema, then
        // context JSON.
        val raw = BelnetorBridge.nativeResolve(presetJson, customSchema ?: "", contextJson)
        // One ResolvedPreset is decoded from the returned JSON.
        return mapper.readValue(raw, ResolvedPreset::class.java)
    }

    /**
     * Async variant of [resolve] that launches work on `Dispatchers.IO`
     * and returns the typed result as a Kotlin suspending function.
     */
    suspend fun resolveAsync(preset: Preset, customSchema: String? = null, context: Map<String, String>): ResolvedPreset =
        withContext(Dispatchers.IO) { resolve(preset, customSchema, context) }

    /**
     * Single-pass structured extraction.
     *
     * `presetSpecJson` and `optionsJson` are passed to the native core as-is;
     * the native JSON result is returned unchanged.
     */
    fun extractStructuredJson(bytes: ByteArray, mime: String, presetSpecJson: String, optionsJson: String): String {
        // Only the bytes are encoded here. presetSpecJson and optionsJson are neither parsed nor
        // checked on the Kotlin side, so malformed JSON surfaces only from the core.
        val bytesBase64 = Base64.getEncoder().encodeToString(bytes)
        // The native JSON string is returned without being decoded into a typed record.
        return BelnetorBridge.nativeExtractStructuredJson(bytesBase64, mime, presetSpecJson, optionsJson)
    }

    /**
     * Split the input into logical documents and extract each one.
     *
     * * `bytes` — raw file bytes for the input document.
     * * `mime` — MIME type (e.g. `"application/pdf"`).
     * * `presetSpecJson` — JSON-serialized preset spec.
     * * `optionsJson` — JSON-serialized extraction options.
     *
     * Returns the native JSON result unchanged.
     */
    fun splitAndExtractJson(bytes: ByteArray, mime: String, presetSpecJson: String, optionsJson: String): String {
        // The bytes are Base64-encoded, and the two JSON arguments are forwarded exactly as given.
        val bytesBase64 = Base64.getEncoder().encodeToString(bytes)
        // The result string is passed back untouched, so callers must parse it themselves.
        return BelnetorBridge.nativeSplitAndExtractJson(bytesBase64, mime, presetSpecJson, optionsJson)
    }

    /**
     * Render a PDF page to PNG bytes. A null [dpi] is passed as 0 and a
     * null [password] as the empty string.
     */
    fun renderPdfPageToPng(pdfBytes: ByteArray, pageIndex: Long, dpi: Int? = null, password: String? = null): ByteArray {
        // The PDF is Base64-encoded. A null dpi becomes 0 and a null password becomes "", so an
        // explicit 0 or "" behaves the same as leaving them out.
        val pdfBytesBase64 = Base64.getEncoder().encodeToString(pdfBytes)
        // The bridge returns a ByteArray directly, so the PNG bytes come back without Base64 or
        // JSON, and byteArrayModule plays no part.
        return BelnetorBridge.nativeRenderPdfPageToPng(pdfBytesBase64, pageIndex, dpi ?: 0, password ?: "")
    }

    /**
     * Return the number of pages in a PDF document.
     */
    fun pdfPageCount(pdfBytes: ByteArray, password: String? = null): Long {
        // The PDF is encoded as in renderPdfPageToPng, and a null password is passed as "".
        val pdfBytesBase64 = Base64.getEncoder().encodeToString(pdfBytes)
        // The Long page count comes straight from the bridge.
        return BelnetorBridge.nativePdfPageCount(pdfBytesBase64, password ?: "")
    }

    /**
     * Caption an in-memory image via a vision LLM.
     *
     * Returns the model's caption. A null [customPrompt] is passed to the
     * native core as the empty string.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun captionImage(imageBytes: ByteArray, llmConfig: LlmConfig, customPrompt: String? = null): String {
        // The image is Base64-encoded because the bridge takes strings only.
        val imageBytesBase64 = Base64.getEncoder().encodeToString(imageBytes)
        // The LLM config is serialized with the shared mapper.
        val llmConfigJson = mapper.writeValueAsString(llmConfig)
        // The arguments are passed positionally as image, config JSON, then prompt. The caption
        // string is returned unparsed.
        return BelnetorBridge.nativeCaptionImage(imageBytesBase64, llmConfigJson, customPrompt ?: "")
    }

    /**
     * Caption an on-disk image by path via a vision LLM.
     *
     * Returns the model's caption. The path is handed to the native core;
     * a null [customPrompt] is passed as the empty string.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun captionImageFile(path: String, llmConfig: LlmConfig, customPrompt: String? = null): String {
        // No bytes are read here. Only the path string and the config JSON cross the bridge.
        val llmConfigJson = mapper.writeValueAsString(llmConfig)
        // A null prompt becomes "", and the caption comes back as a plain string.
        return BelnetorBridge.nativeCaptionImageFile(path, llmConfigJson, customPrompt ?: "")
    }

    /**
     * Detect the MIME type of the file at [path].
     *
     * [checkExists] is passed through to the native core.
     */
    fun detectMimeType(path: String, checkExists: Boolean): String {
        // Both arguments are passed unchanged, and the MIME string is returned as given.
        return BelnetorBridge.nativeDetectMimeType(path, checkExists)
    }

    /**
     * Embed a batch of texts.
     *
     * Heavy work — synchronous call; wrap in `Dispatchers.IO` if
     * called from a coroutine.
     */
    fun embedTexts(texts: List<String>, config: EmbeddingConfig): List<List<Float>> {
        // The texts become a JSON array in list order, and the config is serialized separately.
        val textsJson = mapper.writeValueAsString(texts)
        val configJson = mapper.writeValueAsString(config)
        // The arguments are passed positionally as texts JSON, then config JSON.
        val raw = BelnetorBridge.nativeEmbedTexts(textsJson, configJson)
        // Nested JSON arrays decode into List<List<Float>>, one inner list per vector. Each JSON
        // number is narrowed to Float, so precision beyond about seven significant digits is lost.
        return mapper.readValue(raw, object : TypeReference<List<List<Float>>>() {})
    }

    /**
     * Async variant of [embedTexts] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun embedTextsAsync(texts: List<String>, config: EmbeddingConfig): List<List<Float>> =
        withContext(Dispatchers.IO) { embedTexts(texts, config) }

    /**
     * Return the preset registered under [name] as a string, or null if not found.
     */
    fun getEmbeddingPreset(name: String): String? {
        // The nullable string is returned directly from the bridge, with no parsing.
        return BelnetorBridge.nativeGetEmbeddingPreset(name)
    }

    /**
     * List the names of registered embedding presets.
     */
    fun listEmbeddingPresets(): List<String> {
        // The preset names are fetched from the core on each call.
        val raw = BelnetorBridge.nativeListEmbeddingPresets()
        // The JSON array of names becomes a List<String> in native order.
        return mapper.readValue(raw, object : TypeReference<List<String>>() {})
    }

    /**
     * Async variant of [listEmbeddingPresets] that launches work on `Dispatchers.IO`
     * and returns the typed list as a Kotlin suspending function.
     */
    suspend fun listEmbeddingPresetsAsync(): List<String> =
        withContext(Dispatchers.IO) { listEmbeddingPresets() }
}
