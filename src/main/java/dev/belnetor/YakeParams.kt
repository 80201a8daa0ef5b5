/*
 * Holds one setting, windowSize, a Long that defaults to 2 when omitted.
 */
package dev.belnetor

data class YakeParams(
    val windowSize: Long = 2L
)
