/*
 * Holds nullable min and max years plus a year list, all empty by default.
 */
package dev.belnetor

data class YearRange(
    val min: Int? = null,
    val max: Int? = null,
    val years: List<Int> = emptyList()
)
