/*
 * Pairs a DBF field's name with its type, both required and non-null.
 */
package dev.belnetor

data class DbfFieldInfo(
    val name: String,
    val fieldType: String,
)
