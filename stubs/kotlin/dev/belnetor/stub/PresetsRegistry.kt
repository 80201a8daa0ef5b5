/*
 * Stand-in for the native core: the preset Registry and MetaSchema handles. Any handle value a caller
 * gives is taken as a registry (or meta-schema) of the stand-in until it is freed; a freed handle is
 * an error. Preset files are checked against preset.meta.schema.json (a test resource shipped with
 * the stand-in) by com.networknt:json-schema-validator; failures carry the LoadError messages.
 */
package dev.belnetor.stub

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.node.ObjectNode
import com.networknt.schema.Schema
import com.networknt.schema.SchemaRegistry
import com.networknt.schema.SpecificationVersion
import dev.belnetor.*
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Base64

internal object PresetsRegistry {
    private val mapper = coreMapper
    private class Loaded(val preset: Preset, val dir: Path)
    private val registries = HashMap<Long, LinkedHashMap<String, Loaded>>()
    private val freedRegistries = HashSet<Long>()
    private val freedMetaSchemas = HashSet<Long>()

    private val metaSchema: Schema by lazy {
        try {
            PresetsRegistry::class.java.getResourceAsStream("/preset.meta.schema.json")!!.use {
                SchemaRegistry.withDefaultDialect(SpecificationVersion.DRAFT_2020_12).getSchema(it)
            }
        } catch (e: Exception) { fail(LoadError.BadMetaSchema(e.toString())) }
    }

    private fun fail(e: LoadError): Nothing = throw BelnetorBridgeException(e.message)

    /** Parses and checks one preset file; its fingerprint is that of the raw bytes. */
    fun parse(path: String, raw: ByteArray): Preset {
        val node = try { mapper.readTree(raw) } catch (e: JsonProcessingException) { fail(LoadError.Parse(path, e.originalMessage)) }
        val errors = metaSchema.validate(node)
        if (errors.isNotEmpty()) fail(LoadError.SchemaValidation(path, errors.joinToString("; ")))
        (node as ObjectNode).put("fingerprint", Extraction.sha256(raw))
        return try { mapper.treeToValue(node, Preset::class.java) } catch (e: Exception) { fail(LoadError.Deserialize(path, e.toString())) }
    }

    @Synchronized fun metaSchemaParsePreset(handle: Long, requestJson: String): String {
        if (handle in freedMetaSchemas) throw BelnetorBridgeException("meta-schema handle $handle was freed")
        val req = mapper.readTree(requestJson)
        return mapper.writeValueAsString(parse(req["path"].asText(), Base64.getDecoder().decode(req["raw"].asText())))
    }

    @Synchronized fun freeMetaSchema(handle: Long) {
        if (!freedMetaSchemas.add(handle)) throw BelnetorBridgeException("meta-schema handle $handle was freed")
    }

    private fun registry(handle: Long): LinkedHashMap<String, Loaded> {
        if (handle in freedRegistries) throw BelnetorBridgeException("registry handle $handle was freed")
        return registries.getOrPut(handle) { LinkedHashMap() }
    }

    @Synchronized fun get(handle: Long, requestJson: String): String =
        mapper.writeValueAsString(registry(handle)[mapper.readValue(requestJson, String::class.java)]?.preset)

    @Synchronized fun summaries(handle: Long): String = mapper.writeValueAsString(registry(handle).values.map {
        with(it.preset) { PresetSummary(id, version, schemaName, description, category, tags, preferredCallMode, emitCitations, fingerprint) }
    })

    @Synchronized fun len(handle: Long): Long = registry(handle).size.toLong()

    /** The bytes of the sample file whose path (relative to the preset's folder) or file name is `name`. */
    @Synchronized fun sampleBytes(handle: Long, requestJson: String): ByteArray? {
        val req = mapper.readTree(requestJson)
        val loaded = registry(handle)[req.path("presetId").asText()] ?: return null
        val sample = loaded.preset.sample ?: return null
        val name = req.path("name").asText()
        val rel = listOf(sample.inputPath, sample.outputPath).firstOrNull { it == name || Paths.get(it).fileName.toString() == name } ?: return null
        return try { Files.readAllBytes(loaded.dir.resolve(rel)) } catch (e: IOException) { fail(LoadError.Io(e.toString())) }
    }

    /** Loads every *.json file directly in the folder as a preset; all are checked before any is added. */
    @Synchronized fun extendFromDir(handle: Long, requestJson: String): Long {
        val reg = registry(handle)
        val dir = Paths.get(mapper.readValue(requestJson, String::class.java))
        val loaded = try {
            Files.list(dir).use { s -> s.filter { Files.isRegularFile(it) && it.toString().endsWith(".json") }.sorted().toList() }
                .map { it to Files.readAllBytes(it) }
        } catch (e: IOException) { fail(LoadError.Io(e.toString())) }
            .map { (file, raw) ->
                val preset = parse(file.toString(), raw)
                val stem = file.fileName.toString().removeSuffix(".json")
                if (preset.id != stem) fail(LoadError.IdMismatch(file.toString(), preset.id, stem))
                Loaded(preset, dir)
            }
        loaded.forEach { reg[it.preset.id] = it }
        return loaded.size.toLong()
    }

    @Synchronized fun free(handle: Long) {
        registry(handle)
        registries.remove(handle)
        freedRegistries.add(handle)
    }
}
