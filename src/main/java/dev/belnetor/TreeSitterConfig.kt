/*
 * Tree-sitter settings, enabled by default, with null cache directory, languages and groups.
 */
package dev.belnetor

/**
 * Each construction evaluates the default, so every instance gets its own TreeSitterProcessConfig.
 */
data class TreeSitterConfig(
    val enabled: Boolean = true,
    val cacheDir: String? = null,
    val languages: List<String>? = null,
    val groups: List<String>? = null,
    val process: TreeSitterProcessConfig = TreeSitterProcessConfig(),
)
