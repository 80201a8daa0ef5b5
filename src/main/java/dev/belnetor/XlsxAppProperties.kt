/*
 * Holds optional XLSX app properties; each field defaults to null when absent, and worksheetNames
 * defaults to an empty list.
 */
package dev.belnetor

data class XlsxAppProperties(
    val application: String? = null,
    val appVersion: String? = null,
    val docSecurity: Int? = null,
    val scaleCrop: Boolean? = null,
    val linksUpToDate: Boolean? = null,
    val sharedDoc: Boolean? = null,
    val hyperlinksChanged: Boolean? = null,
    val company: String? = null,
    val worksheetNames: List<String> = emptyList(),
)
