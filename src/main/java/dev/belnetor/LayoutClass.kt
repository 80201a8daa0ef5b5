/*
 * Maps layout-region classes to and from snake_case text for Jackson. Serialization goes through
 * toWire, marked @JsonValue, and deserialization goes through fromWire, marked @JsonCreator. The
 * per-constant @JsonProperty names, toWire and fromWire are therefore three copies of one table,
 * and all three must change together when a constant is added or renamed.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Class of a detected layout region, serialized by its snake_case wire name.
 */
enum class LayoutClass {
  @JsonProperty("caption")
  CAPTION,
  @JsonProperty("chart")
  CHART,
  @JsonProperty("footnote")
  FOOTNOTE,
  @JsonProperty("formula")
  FORMULA,
  @JsonProperty("list_item")
  LIST_ITEM,
  @JsonProperty("page_footer")
  PAGE_FOOTER,
  @JsonProperty("page_header")
  PAGE_HEADER,
  @JsonProperty("picture")
  PICTURE,
  @JsonProperty("section_header")
  SECTION_HEADER,
  @JsonProperty("table")
  TABLE,
  @JsonProperty("text")
  TEXT,
  @JsonProperty("title")
  TITLE,
  @JsonProperty("document_index")
  DOCUMENT_INDEX,
  @JsonProperty("code")
  CODE,
  @JsonProperty("checkbox_selected")
  CHECKBOX_SELECTED,
  @JsonProperty("checkbox_unselected")
  CHECKBOX_UNSELECTED,
  @JsonProperty("form")
  FORM,
  @JsonProperty("key_value_region")
  KEY_VALUE_REGION;

  /**
   * This is an exhaustive when over the enum, so adding a constant without a branch here fails to
   * compile. For example, LIST_ITEM becomes "list_item".
   */
  @JsonValue
  fun toWire(): String = when (this) {
    CAPTION -> "caption"
    CHART -> "chart"
    FOOTNOTE -> "footnote"
    FORMULA -> "formula"
    LIST_ITEM -> "list_item"
    PAGE_FOOTER -> "page_footer"
    PAGE_HEADER -> "page_header"
    PICTURE -> "picture"
    SECTION_HEADER -> "section_header"
    TABLE -> "table"
    TEXT -> "text"
    TITLE -> "title"
    DOCUMENT_INDEX -> "document_index"
    CODE -> "code"
    CHECKBOX_SELECTED -> "checkbox_selected"
    CHECKBOX_UNSELECTED -> "checkbox_unselected"
    FORM -> "form"
    KEY_VALUE_REGION -> "key_value_region"
  }

  companion object {
    /**
     * Unlike toWire, this when matches strings and ends in else, so a missing entry still compiles
     * and fails only at runtime with IllegalArgumentException. Matching is exact and
     * case-sensitive, so "Table" is rejected.
     */
    @JsonCreator
    @JvmStatic
    fun fromWire(value: String): LayoutClass = when (value) {
      "checkbox_selected" -> CHECKBOX_SELECTED
      "page_footer" -> PAGE_FOOTER
      "page_header" -> PAGE_HEADER
      "list_item" -> LIST_ITEM
      "formula" -> FORMULA
      "picture" -> PICTURE
      "code" -> CODE
      "form" -> FORM
      "text" -> TEXT
      "chart" -> CHART
      "table" -> TABLE
      "title" -> TITLE
      "footnote" -> FOOTNOTE
      "caption" -> CAPTION
      "key_value_region" -> KEY_VALUE_REGION
      "checkbox_unselected" -> CHECKBOX_UNSELECTED
      "document_index" -> DOCUMENT_INDEX
      "section_header" -> SECTION_HEADER
      else -> throw IllegalArgumentException("Unknown LayoutClass value: $value")
    }
  }
}
