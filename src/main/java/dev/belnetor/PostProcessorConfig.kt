/*
 * Holds post-processing settings as immutable values: an on/off flag that defaults to true, and
 * four optional string lists that default to null.
 */
package dev.belnetor

data class PostProcessorConfig(
    val enabled: Boolean = true,
    val enabledProcessors: List<String>? = null,
    val disabledProcessors: List<String>? = null,
    val enabledSet: List<String>? = null,
    val disabledSet: List<String>? = null,
)
