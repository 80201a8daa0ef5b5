package dev.belnetor

/**
 * Excel/spreadsheet metadata.
 *
 *     Fields:
 *     - `sheet_count`: Total number of sheets in the workbook
 *     - `sheet_names`: Names of all sheets for quick reference
 */
data class ExcelMetadata(
    val sheetCount: Int? = null,
    val sheetNames: List<String>? = null,
)
