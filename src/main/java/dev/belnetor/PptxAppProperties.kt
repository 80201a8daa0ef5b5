/*
 * Carries presentation application properties as immutable values. Every scalar field is nullable
 * and defaults to null, so an absent entry stays distinct from zero or false.
 */
package dev.belnetor

data class PptxAppProperties(
    val application: String? = null,
    val appVersion: String? = null,
    val totalTime: Int? = null,
    val company: String? = null,
    val docSecurity: Int? = null,
    val scaleCrop: Boolean? = null,
    val linksUpToDate: Boolean? = null,
    val sharedDoc: Boolean? = null,
    val hyperlinksChanged: Boolean? = null,
    val slides: Int? = null,
    val notes: Int? = null,
    val hiddenSlides: Int? = null,
    val multimediaClips: Int? = null,
    val presentationFormat: String? = null,
    val slideTitles: List<String> = emptyList(),
)
