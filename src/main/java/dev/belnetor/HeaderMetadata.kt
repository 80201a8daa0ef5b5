package dev.belnetor

/** HTML `<h1>`–`<h6>` header element metadata. */
data class HeaderMetadata(
    val level: Byte,
    val text: String,
    val id: String? = null,
    val depth: Int,
    val htmlOffset: Int,
)
