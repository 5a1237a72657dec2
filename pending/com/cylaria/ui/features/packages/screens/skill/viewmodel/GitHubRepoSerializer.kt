/*
 * Converts GitHubRepo values to and from a structured format such as JSON, using nine snake_case
 * keys. The descriptor fixes each key's name and element index. serialize, deserialize and
 * childSerializers all depend on the same index order from 0 to 8, so adding or reordering a key
 * means changing all four in step. Owner values go through GitHubRepoOwnerSerializer. Every key is
 * optional, so an absent key takes its default value.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GitHubRepoSerializer : GeneratedSerializer<GitHubRepo> {
    /**
     * The element count 9 must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel.GitHubRepo", this, 9
    ).apply {
        // Each key's element index is its position in this list. Passing true marks the key
        // optional, so decoding accepts input that lacks it.
        addElement("id", true)
        addElement("full_name", true)
        addElement("description", true)
        addElement("html_url", true)
        addElement("language", true)
        addElement("stargazers_count", true)
        addElement("created_at", true)
        addElement("updated_at", true)
        addElement("owner", true)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: GitHubRepo) {
        val output = encoder.beginStructure(descriptor)
        // An element is written only when the format asks for defaults or the value differs from
        // its default. For example, with Json's encodeDefaults off, a repo whose id is 0 and
        // stargazers count is 0 omits both keys.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != 0L) output.encodeLongElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.fullName != "") output.encodeStringElement(descriptor, 1, value.fullName)
        // Nullable strings go through the nullable element path, so a null description is written
        // as null whenever the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.description != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.htmlUrl != "") output.encodeStringElement(descriptor, 3, value.htmlUrl)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.language != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.language)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.stargazersCount != 0) output.encodeIntElement(descriptor, 5, value.stargazersCount)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.createdAt != "") output.encodeStringElement(descriptor, 6, value.createdAt)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.updatedAt != "") output.encodeStringElement(descriptor, 7, value.updatedAt)
        // The comparison uses GitHubRepoOwner's equals against a fresh default owner. An owner
        // equal to that default is left out unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.owner != GitHubRepoOwner()) output.encodeSerializableElement(descriptor, 8, GitHubRepoOwnerSerializer, value.owner)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GitHubRepo {
        val input = decoder.beginStructure(descriptor)
        var bits = 0
        // Locals start at the same defaults that serialize compares against, so a missing key
        // yields exactly the value that would have been omitted.
        var id = 0L
        var fullName = ""
        var description: String? = null
        var htmlUrl = ""
        var language: String? = null
        var stargazersCount = 0
        var createdAt = ""
        var updatedAt = ""
        // Owner stays null until its key is read, and is replaced by a default owner when the
        // result is built.
        var owner: GitHubRepoOwner? = null
        var flag = true
        // Keys are read in whatever order the decoder yields them until DECODE_DONE. A repeated
        // key overwrites the earlier value.
        while (flag) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> flag = false
                0 -> {
                    id = input.decodeLongElement(descriptor, 0)
                    bits = bits or 1
                }

                1 -> {
                    fullName = input.decodeStringElement(descriptor, 1)
                    bits = bits or 2
                }

                2 -> {
                    // The current value is passed as the previous one, which the decoder may use
                    // when the same key appears twice.
                    description = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), description)
                    bits = bits or 4
                }

                3 -> {
                    htmlUrl = input.decodeStringElement(descriptor, 3)
                    bits = bits or 8
                }

                4 -> {
                    language = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), language)
                    bits = bits or 0x10
                }

                5 -> {
                    stargazersCount = input.decodeIntElement(descriptor, 5)
                    bits = bits or 0x20
                }

                6 -> {
                    createdAt = input.decodeStringElement(descriptor, 6)
                    bits = bits or 0x40
                }

                7 -> {
                    updatedAt = input.decodeStringElement(descriptor, 7)
                    bits = bits or 0x80
                }

                8 -> {
                    // The owner read so far is handed back as the previous value, in the same way
                    // as for the nullable strings.
                    owner = input.decodeSerializableElement(descriptor, 8, GitHubRepoOwnerSerializer, owner)
                    bits = bits or 0x100
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder can finish the object.
        input.endStructure(descriptor)
        // Argument order must match GitHubRepo's constructor. A missing owner becomes
        // GitHubRepoOwner().
        return GitHubRepo(id, fullName, description, htmlUrl, language, stargazersCount, createdAt, updatedAt, owner ?: GitHubRepoOwner())
    }

    /**
     * Lists element serializers in index order. Description and language are nullable, matching
     * how they are decoded above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(), String.serializer(), String.serializer().nullable,
        String.serializer(), String.serializer().nullable, Int.serializer(),
        String.serializer(), String.serializer(), GitHubRepoOwnerSerializer
    )
}
