/*
 * Collects redaction findings with a total count; findings default to empty.
 */
package dev.belnetor

data class RedactionReport(
    val findings: List<RedactionFinding> = emptyList(),
    val totalRedacted: Int,
)
