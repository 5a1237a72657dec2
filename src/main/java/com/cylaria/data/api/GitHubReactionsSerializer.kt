package com.cylaria.data.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The "reactions" object of a GitHub issue: total_count and one count per reaction ("+1", "-1",
 * laugh, hooray, confused, heart, rocket, eyes). Absent counts are 0; other keys (url) are skipped.
 */
object GitHubReactionsSerializer : KSerializer<GitHubReactions> {
    private val names = listOf("total_count", "+1", "-1", "laugh", "hooray", "confused", "heart", "rocket", "eyes")

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.data.api.GitHubReactions") {
        names.forEach { element<Int>(it, isOptional = true) }
    }

    override fun serialize(encoder: Encoder, value: GitHubReactions) {
        val counts = intArrayOf(value.totalCount, value.thumbsUp, value.thumbsDown, value.laugh, value.hooray, value.confused, value.heart, value.rocket, value.eyes)
        encoder.encodeStructure(descriptor) {
            counts.forEachIndexed { index, count -> encodeIntElement(descriptor, index, count) }
        }
    }

    override fun deserialize(decoder: Decoder): GitHubReactions {
        val counts = IntArray(names.size)
        var seen = 0
        decoder.decodeStructure(descriptor) {
            while (true) {
                val index = decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                counts[index] = decodeIntElement(descriptor, index)
                seen = seen or (1 shl index)
            }
        }
        return GitHubReactions(seen, counts[0], counts[1], counts[2], counts[3], counts[4], counts[5], counts[6], counts[7], counts[8])
    }
}
