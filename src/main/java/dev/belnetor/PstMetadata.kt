package dev.belnetor

/** PST/OST archive extraction metadata. */
data class PstMetadata(
    /**
     * Total number of messages in the archive
     */
    val messageCount: Long = 0L,
)
