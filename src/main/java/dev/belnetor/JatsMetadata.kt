package dev.belnetor

/** JATS-specific metadata extracted from JATS documents.
 *
 * Only available when extracting JATS (Journal Article Tag Suite) XML.
 */
data class JatsMetadata(
    val copyright: String? = null,
    val license: String? = null,
    /** Publication history dates as key-value pairs (e.g., "received" -> "2024-01-15"). */
    val historyDates: Map<String, String> = emptyMap(),
    val contributorRoles: List<ContributorRole> = emptyList(),
)
