/*
 * Maps PaddleOCR language choices to and from their JSON string form for Jackson. Serialization
 * goes through toWire, marked @JsonValue, and deserialization through fromWire, marked
 * @JsonCreator, so both directions use these hand-written tables rather than the per-constant
 * @JsonProperty names. All three must be kept in step when a constant is added. fromWire accepts
 * exactly two spellings per language and throws IllegalArgumentException for anything else,
 * including mixed case such as "ENGLISH" or "eastSlavic".
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * PaddleLanguage enum — wire values are PascalCase (English, Chinese,
 * Japanese, Korean, German, French, Latin, Cyrillic, TraditionalChinese,
 * Thai, Greek, EastSlavic, Arabic, Devanagari, Tamil, Telugu).
 * Parsing also accepts the all-lowercase forms.
 */
enum class PaddleLanguage {
    /**
     * Each annotation names the same string that toWire returns for its constant.
     */
    @JsonProperty("English") ENGLISH,
    @JsonProperty("Chinese") CHINESE,
    @JsonProperty("Japanese") JAPANESE,
    @JsonProperty("Korean") KOREAN,
    @JsonProperty("German") GERMAN,
    @JsonProperty("French") FRENCH,
    @JsonProperty("Latin") LATIN,
    @JsonProperty("Cyrillic") CYRILLIC,
    /**
     * Multi-word constants drop the underscore and capitalize each word, so TRADITIONAL_CHINESE
     * becomes TraditionalChinese.
     */
    @JsonProperty("TraditionalChinese") TRADITIONAL_CHINESE,
    @JsonProperty("Thai") THAI,
    @JsonProperty("Greek") GREEK,
    @JsonProperty("EastSlavic") EAST_SLAVIC,
    @JsonProperty("Arabic") ARABIC,
    @JsonProperty("Devanagari") DEVANAGARI,
    @JsonProperty("Tamil") TAMIL,
    @JsonProperty("Telugu") TELUGU;

    /**
     * The when has no else branch, so adding a constant without a branch here stops compilation;
     * the string returned is what Jackson writes out.
     */
    @JsonValue
    fun toWire(): String = when (this) {
        ENGLISH             -> "English"
        CHINESE             -> "Chinese"
        JAPANESE            -> "Japanese"
        KOREAN              -> "Korean"
        GERMAN              -> "German"
        FRENCH              -> "French"
        LATIN               -> "Latin"
        CYRILLIC            -> "Cyrillic"
        TRADITIONAL_CHINESE -> "TraditionalChinese"
        THAI                -> "Thai"
        GREEK               -> "Greek"
        EAST_SLAVIC         -> "EastSlavic"
        ARABIC              -> "Arabic"
        DEVANAGARI          -> "Devanagari"
        TAMIL               -> "Tamil"
        TELUGU              -> "Telugu"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): PaddleLanguage = when (value) {
            "English", "english"                -> ENGLISH
            "Chinese", "chinese"                -> CHINESE
            "Japanese", "japanese"              -> JAPANESE
            "Korean", "korean"                  -> KOREAN
            "German", "german"                  -> GERMAN
            "French", "french"                  -> FRENCH
            "Latin", "latin"                    -> LATIN
            "Cyrillic", "cyrillic"              -> CYRILLIC
            "TraditionalChinese", "traditionalchinese" -> TRADITIONAL_CHINESE
            "Thai", "thai"                      -> THAI
            "Greek", "greek"                    -> GREEK
            "EastSlavic", "eastslavic"          -> EAST_SLAVIC
            "Arabic", "arabic"                  -> ARABIC
            "Devanagari", "devanagari"          -> DEVANAGARI
            "Tamil", "tamil"                    -> TAMIL
            "Telugu", "telugu"                  -> TELUGU
            else -> throw IllegalArgumentException("Unknown PaddleLanguage value: $value")
        }
    }
}
