/*
 * Models an image output format as a sealed set of variants, three singletons and three carrying a
 * Byte quality, which the registered custom serializer and deserializer map to one JSON object
 * tagged by a `type` field.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Discriminated union of image output formats, tagged by a `type` field.
 */
@JsonDeserialize(using = ImageOutputFormatDeserializer::class)
@JsonSerialize(using = ImageOutputFormatSerializer::class)
sealed class ImageOutputFormat {
    object Native : ImageOutputFormat()

    object Png : ImageOutputFormat()

    /**
     * These overrides give the quality-carrying variants plain field-by-field JSON handling, so
     * the custom serializer and deserializer can convert them through the mapper without being
     * re-entered.
     */
    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class Jpeg(val quality: Byte) : ImageOutputFormat()

    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class Webp(val quality: Byte) : ImageOutputFormat()

    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class Heif(val quality: Byte) : ImageOutputFormat()

    object Svg : ImageOutputFormat()
}
