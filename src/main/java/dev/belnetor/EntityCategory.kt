/*
 * Models an entity category as a closed set: ten singleton objects compared by identity, plus a
 * Custom data class compared by its string. The two Jackson annotations send both directions
 * through the paired serializer and deserializer, which share one table of lower-case names.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Semantic category of an extracted named entity.
 *     `Custom` carries a category name outside the standard set.
 *     Standard variants are serialized as snake_case strings; `Custom` as a
 *     single-field object keyed by `custom`.
 */
@JsonSerialize(using = EntityCategorySerializer::class)
@JsonDeserialize(using = EntityCategoryDeserializer::class)
sealed class EntityCategory{
    object Person: EntityCategory()
    object Organization: EntityCategory()
    object Location: EntityCategory()
    object Date: EntityCategory()
    object Time: EntityCategory()
    object Money: EntityCategory()
    object Percent: EntityCategory()
    object Email: EntityCategory()
    object Phone: EntityCategory()
    object Url: EntityCategory()
    /**
     * Any string is accepted here, including one equal to a standard name; Custom("person")
     * serializes under the custom key and reads back as Custom, not as Person.
     */
    data class Custom(val `value`: String): EntityCategory()
}
