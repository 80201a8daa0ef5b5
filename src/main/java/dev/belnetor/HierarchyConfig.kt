/*
 * Settings of the heading hierarchy built from PDF font sizes.
 */
package dev.belnetor

/** PDF hierarchy configuration. */
data class HierarchyConfig(
    val enabled: Boolean = true,
    val kClusters: Int = 6,
    val includeBbox: Boolean = false,
)
