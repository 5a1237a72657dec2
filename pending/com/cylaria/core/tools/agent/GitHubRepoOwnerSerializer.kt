/*
 * Hand-written kotlinx serializer for GitHubRepoOwner that maps login and avatar_url to element
 * indices 0 and 1. serialize leaves out a field that still holds its empty-string default unless
 * the format asks for defaults. deserialize loops over decoded element indices and fills any
 * absent field with an empty string.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object GitHubRepoOwnerSerializer : GeneratedSerializer<GitHubRepoOwner> {
    /**
     * Both elements are added as optional, so a decoder accepts input missing either key; the
     * order of the addElement calls fixes the indices used below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.GitHubRepoOwner", this, 2).apply {
            addElement("login", true)
            addElement("avatar_url", true)
        }

    override fun serialize(encoder: Encoder, value: GitHubRepoOwner) {
        val output = encoder.beginStructure(descriptor)
        val login = value.login
        // Example: GitHubRepoOwner("", "u") writes only avatar_url when the format omits defaults,
        // and writes both keys when it encodes defaults.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || (login != "")) {
            output.encodeStringElement(descriptor, 0, login)
        }
        val avatarUrl = value.avatar_url
        if ((output.shouldEncodeElementDefault(descriptor, 1)) || (avatarUrl != "")) {
            output.encodeStringElement(descriptor, 1, avatarUrl)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GitHubRepoOwner {
        var login: String? = null
        var avatarUrl: String? = null
        var flags = 0
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            // Indices arrive in whatever order the input holds the keys; DECODE_DONE ends the
            // loop, and any index other than 0 or 1 raises SerializationException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    login = input.decodeStringElement(descriptor, 0)
                    flags = flags or 1
                }

                1 -> {
                    avatarUrl = input.decodeStringElement(descriptor, 1)
                    flags = flags or 2
                }

                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // A missing key leaves its local null, and here it becomes the same empty string the data
        // class uses as its default.
        return GitHubRepoOwner(login ?: "", avatarUrl ?: "")
    }

    /**
     * The two String element serializers, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
}
