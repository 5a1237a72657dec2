/*
 * Converts McpServerJson to and from an eight-element structure. Four strings (name, description,
 * title, version) default to empty, and four nullable members (remotes, repository, packages,
 * icons) default to null. Nested values are delegated: list serializers wrap the McpRemote and
 * McpPackage serializers and McpIconSerializer, and repository goes to McpRepositorySerializer.
 * serialize writes an element only when it differs from its default or the format asks for
 * defaults. deserialize reads elements in any order and fills absent ones with those same
 * defaults, so nothing in this structure is required.
 */
package com.cylaria.core.tools.agent

import com.cylaria.core.tools.agent.AgentMarketFetchers.McpIcon
import com.cylaria.core.tools.agent.AgentMarketFetchers.McpServerJson
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object McpServerJsonSerializer : GeneratedSerializer<McpServerJson> {
    /**
     * All eight elements are optional, and the addElement order fixes the indices that
     * childSerializers, serialize and deserialize rely on, so a new element has to be added
     * consistently to all four.
     */
    override val descriptor: SerialDescriptor =
        run {
            val elementsCount = 8
            val serialName = "com.cylaria.core.tools.agent.AgentMarketFetchers.McpServerJson"
            val generatedSerialDescriptor = PluginGeneratedSerialDescriptor(serialName, this, elementsCount)
            generatedSerialDescriptor.addElement("name", true)
            generatedSerialDescriptor.addElement("description", true)
            generatedSerialDescriptor.addElement("title", true)
            generatedSerialDescriptor.addElement("version", true)
            generatedSerialDescriptor.addElement("remotes", true)
            generatedSerialDescriptor.addElement("repository", true)
            generatedSerialDescriptor.addElement("packages", true)
            generatedSerialDescriptor.addElement("icons", true)
            generatedSerialDescriptor
        }

    /**
     * The list serializers are created once; iconsSerializer reuses McpIconSerializer, so each
     * icon follows that serializer's rules for src and sizes.
     */
    private val remotesSerializer: KSerializer<List<McpRemote>> = ListSerializer(McpRemote.serializer())
    private val packagesSerializer: KSerializer<List<McpPackage>> = ListSerializer(McpPackage.serializer())
    private val iconsSerializer: KSerializer<List<McpIcon>> = ListSerializer(McpIconSerializer)

    /**
     * Serializers of the elements, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        remotesSerializer.nullable,
        McpRepositorySerializer.nullable,
        packagesSerializer.nullable,
        iconsSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: McpServerJson) {
        val localDesc = descriptor
        val output = encoder.beginStructure(localDesc)
        if (output.shouldEncodeElementDefault(localDesc, 0) ||
            value.name != ""
        ) {
            output.encodeStringElement(localDesc, 0, value.name)
        }
        if (output.shouldEncodeElementDefault(localDesc, 1) ||
            value.description != ""
        ) {
            output.encodeStringElement(localDesc, 1, value.description)
        }
        if (output.shouldEncodeElementDefault(localDesc, 2) ||
            value.title != ""
        ) {
            output.encodeStringElement(localDesc, 2, value.title)
        }
        if (output.shouldEncodeElementDefault(localDesc, 3) ||
            value.version != ""
        ) {
            output.encodeStringElement(localDesc, 3, value.version)
        }
        // An empty remotes list is still written, since only null is treated as the default for
        // the nullable members.
        if (output.shouldEncodeElementDefault(localDesc, 4) ||
            value.remotes != null
        ) {
            output.encodeNullableSerializableElement(localDesc, 4, remotesSerializer, value.remotes)
        }
        // repository is written with McpRepositorySerializer directly, and decoding at index 5
        // uses the same serializer to read it back.
        if (output.shouldEncodeElementDefault(localDesc, 5) ||
            value.repository != null
        ) {
            output.encodeNullableSerializableElement(localDesc, 5, McpRepositorySerializer, value.repository)
        }
        if (output.shouldEncodeElementDefault(localDesc, 6) ||
            value.packages != null
        ) {
            output.encodeNullableSerializableElement(localDesc, 6, packagesSerializer, value.packages)
        }
        if (output.shouldEncodeElementDefault(localDesc, 7) ||
            value.icons != null
        ) {
            output.encodeNullableSerializableElement(localDesc, 7, iconsSerializer, value.icons)
        }
        output.endStructure(localDesc)
    }

    override fun deserialize(decoder: Decoder): McpServerJson {
        val localDesc = descriptor
        val input = decoder.beginStructure(localDesc)
        var localName: String? = null
        var localDescription: String? = null
        var localTitle: String? = null
        var localVersion: String? = null
        var localRemotes: List<McpRemote>? = null
        var localRepository: McpRepository? = null
        var localPackages: List<McpPackage>? = null
        var localIcons: List<McpIcon>? = null
        var isDone = false
        while (!isDone) {
            // Elements may arrive in any order, and an index beyond 7 is rejected rather than
            // skipped.
            when (val indexSymbol = input.decodeElementIndex(localDesc)) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                0 -> localName = input.decodeStringElement(localDesc, 0)
                1 -> localDescription = input.decodeStringElement(localDesc, 1)
                2 -> localTitle = input.decodeStringElement(localDesc, 2)
                3 -> localVersion = input.decodeStringElement(localDesc, 3)
                // For the nullable members, an explicit null in the input and an absent element
                // both leave the value null.
                4 -> localRemotes = input.decodeNullableSerializableElement(localDesc, 4, remotesSerializer, localRemotes)
                5 -> localRepository = input.decodeNullableSerializableElement(localDesc, 5, McpRepositorySerializer, localRepository)
                6 -> localPackages = input.decodeNullableSerializableElement(localDesc, 6, packagesSerializer, localPackages)
                7 -> localIcons = input.decodeNullableSerializableElement(localDesc, 7, iconsSerializer, localIcons)
                else -> throw SerializationException("Unknown element index $indexSymbol")
            }
        }
        input.endStructure(localDesc)
        // The positional arguments follow descriptor order, so reordering McpServerJson's
        // constructor parameters would assign values to the wrong fields.
        return McpServerJson(
            localName ?: "",
            localDescription ?: "",
            localTitle ?: "",
            localVersion ?: "",
            localRemotes,
            localRepository,
            localPackages,
            localIcons,
        )
    }
}
