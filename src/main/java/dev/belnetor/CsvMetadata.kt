/*
 * Immutable CSV summary; every field defaults, so an empty instance reports zero rows and columns.
 */
package dev.belnetor

data class CsvMetadata(
    val rowCount: Int = 0,
    val columnCount: Int = 0,
    val delimiter: String? = null,
    val hasHeader: Boolean = false,
    val columnTypes: List<String>? = null,
)
