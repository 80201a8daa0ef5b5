/*
 * Stand-in for the native core: Presets calls (skeleton, filled in by its issue).
 */
package dev.belnetor.stub

import dev.belnetor.*

internal object Presets {
    fun resolve(preset: String, customSchema: String, context: String): String = throw BelnetorBridgeException("resolve is not in the stand-in yet")
    fun extractStructuredJson(bytes: String, mime: String, presetSpecJson: String, optionsJson: String): String = throw BelnetorBridgeException("extractStructuredJson is not in the stand-in yet")
    fun splitAndExtractJson(bytes: String, mime: String, presetSpecJson: String, optionsJson: String): String = throw BelnetorBridgeException("splitAndExtractJson is not in the stand-in yet")
    fun metaSchemaParsePreset(handle: Long, requestJson: String): String = throw BelnetorBridgeException("metaSchemaParsePreset is not in the stand-in yet")
    fun freeMetaSchema(handle: Long): Unit = throw BelnetorBridgeException("freeMetaSchema is not in the stand-in yet")
    fun registryGet(handle: Long, requestJson: String): String? = throw BelnetorBridgeException("registryGet is not in the stand-in yet")
    fun registrySummaries(handle: Long): String = throw BelnetorBridgeException("registrySummaries is not in the stand-in yet")
    fun registryLen(handle: Long): Long = throw BelnetorBridgeException("registryLen is not in the stand-in yet")
    fun registryIsEmpty(handle: Long): Boolean = throw BelnetorBridgeException("registryIsEmpty is not in the stand-in yet")
    fun registrySampleBytes(handle: Long, requestJson: String): ByteArray? = throw BelnetorBridgeException("registrySampleBytes is not in the stand-in yet")
    fun registryExtendFromDir(handle: Long, requestJson: String): Long = throw BelnetorBridgeException("registryExtendFromDir is not in the stand-in yet")
    fun freeRegistry(handle: Long): Unit = throw BelnetorBridgeException("freeRegistry is not in the stand-in yet")
}
