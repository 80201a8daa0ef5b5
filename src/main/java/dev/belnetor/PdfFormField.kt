/*
 * Describes one PDF form field; only name, fullName, fieldType and flags are required, and every
 * other field defaults to null.
 */
package dev.belnetor

data class PdfFormField(
    val name: String,
    val fullName: String,
    val fieldType: FormFieldType,
    val value: String? = null,
    val defaultValue: String? = null,
    val flags: Int,
    val page: Int? = null,
    val bbox: BoundingBox? = null,
    val maxLength: Int? = null,
    val tooltip: String? = null,
)
