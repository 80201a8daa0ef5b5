/*
 * DBF summary whose counts default to zero and whose field list defaults to empty.
 */
package dev.belnetor

data class DbfMetadata(
    val recordCount: Long = 0L,
    val fieldCount: Long = 0L,
    val fields: List<DbfFieldInfo> = emptyList(),
)
