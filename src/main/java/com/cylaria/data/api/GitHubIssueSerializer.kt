// The serializer is written like a plugin-generated one, so it uses library-internal descriptor and exception types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import com.cylaria.data.preferences.GitHubUserSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GitHubIssueSerializer : GeneratedSerializer<GitHubIssue> {
    /**
     * There are eleven elements, indexed 0 to 10 in constructor order. Labels (6) and reactions
     * (10) are flagged optional, and all others are required.
     */
    override val descriptor: SerialDescriptor
    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.cylaria.data.api.GitHubIssue", this, 11)
        serialDesc.addElement("id", false)
        serialDesc.addElement("number", false)
        serialDesc.addElement("title", false)
        serialDesc.addElement("body", false)
        serialDesc.addElement("html_url", false)
        serialDesc.addElement("state", false)
        // The true flag lets input omit labels, and the decoded issue then gets an empty list.
        serialDesc.addElement("labels", true)
        serialDesc.addElement("user", false)
        serialDesc.addElement("created_at", false)
        serialDesc.addElement("updated_at", false)
        serialDesc.addElement("reactions", true)
        descriptor = serialDesc
    }
    override fun serialize(encoder: Encoder, value: GitHubIssue) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeLongElement(descriptor, 0, value.id)
        compositeOutput.encodeIntElement(descriptor, 1, value.number)
        compositeOutput.encodeStringElement(descriptor, 2, value.title)
        // The body is nullable and goes through the nullable-aware path, so a null body is written
        // as an explicit null, not skipped.
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.body)
        compositeOutput.encodeStringElement(descriptor, 4, value.htmlUrl)
        compositeOutput.encodeStringElement(descriptor, 5, value.state)
        // Labels are left out when they equal the empty-list default, unless the format asks for
        // defaults. For example, an issue with no labels under default settings produces no labels
        // key.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.labels != emptyList<GithubLabel>()) {
            compositeOutput.encodeSerializableElement(descriptor, 6, ListSerializer(GithubLabel.serializer()), value.labels)
        }
        compositeOutput.encodeSerializableElement(descriptor, 7, GitHubUserSerializer, value.user)
        compositeOutput.encodeStringElement(descriptor, 8, value.createdAt)
        compositeOutput.encodeStringElement(descriptor, 9, value.updatedAt)
        // Reactions are written only when non-null or when defaults are encoded, so a null value
        // is usually left out entirely.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.reactions != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 10, GitHubReactionsSerializer, value.reactions)
        }
        compositeOutput.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): GitHubIssue {
        // Element i sets bit 1 shl i, so labels is bit 64 and reactions is bit 1024.
        var seen = 0
        var id: Long? = null
        var number: Int? = null
        var title: String? = null
        var body: String? = null
        var htmlUrl: String? = null
        var state: String? = null
        var labels: List<GithubLabel>? = null
        var user: GitHubUser? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var reactions: GitHubReactions? = null
        val compositeInput = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            // Keys may arrive in any order. Each index case stores its value and marks its bit
            // until DECODE_DONE.
            when (val index = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    id = compositeInput.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    number = compositeInput.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    title = compositeInput.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // A JSON null for body is accepted and still sets bit 8, so a null body passes
                    // the required check but a missing body key does not.
                    body = compositeInput.decodeNullableSerializableElement(descriptor, 3, String.serializer(), body)
                    seen = seen or 8
                }
                4 -> {
                    htmlUrl = compositeInput.decodeStringElement(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    state = compositeInput.decodeStringElement(descriptor, 5)
                    seen = seen or 32
                }
                6 -> {
                    // A repeated labels key decodes with the earlier list passed in as the
                    // previous value.
                    labels = compositeInput.decodeSerializableElement(descriptor, 6, ListSerializer(GithubLabel.serializer()), labels)
                    seen = seen or 64
                }
                7 -> {
                    user = compositeInput.decodeSerializableElement(descriptor, 7, GitHubUserSerializer, user)
                    seen = seen or 128
                }
                8 -> {
                    createdAt = compositeInput.decodeStringElement(descriptor, 8)
                    seen = seen or 256
                }
                9 -> {
                    updatedAt = compositeInput.decodeStringElement(descriptor, 9)
                    seen = seen or 512
                }
                10 -> {
                    reactions = compositeInput.decodeNullableSerializableElement(descriptor, 10, GitHubReactionsSerializer, reactions)
                    seen = seen or 1024
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The required mask 0x3bf is 959, which is all eleven bits (2047) minus 64 and 1024. Input
        // lacking only labels and reactions gives seen 959 and passes, while input also lacking
        // state gives 927 and fails.
        compositeInput.endStructure(descriptor)
        // Every element except the optional labels and reactions is required.
        if (0x3bf != (seen and 0x3bf)) throwMissingFieldException(seen, 0x3bf, descriptor)
        // Absent labels fall back to an empty list, matching the default that serialize omits.
        // Reactions stay null when absent, and body keeps whatever was decoded, including null.
        return GitHubIssue(id!!, number!!, title!!, body, htmlUrl!!, state!!, labels ?: emptyList(), user!!, createdAt!!, updatedAt!!, reactions)
    }
    /**
     * The order mirrors the descriptor, and body and reactions use nullable serializers to match
     * their nullable elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
        Long.serializer(), Int.serializer(), stringSerializer, stringSerializer.nullable, stringSerializer, stringSerializer, ListSerializer(GithubLabel.serializer()), GitHubUserSerializer, stringSerializer, stringSerializer, GitHubReactionsSerializer.nullable)
    }
}
