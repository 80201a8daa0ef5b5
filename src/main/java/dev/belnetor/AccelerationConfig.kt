/*
 * Holds an execution provider choice, AUTO by default, and device index, zero by default.
 */
package dev.belnetor

data class AccelerationConfig(
    val provider: ExecutionProviderType = ExecutionProviderType.AUTO,
    val deviceId: Int = 0,
)
