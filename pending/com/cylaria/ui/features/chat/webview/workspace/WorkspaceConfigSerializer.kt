/*
 * Converts WorkspaceConfig to and from any kotlinx.serialization format using a seven-element
 * descriptor in which every element is optional. serialize writes only the fields that differ from
 * their assumed defaults, unless the encoder asks for defaults. deserialize reads elements in
 * whatever order the decoder yields them and records each one it sees in a bit mask. That mask and
 * the possibly-null values go straight to a WorkspaceConfig constructor, which decides what absent
 * fields become. Indices 0 to 6 must match across the descriptor, both methods and
 * childSerializers.
 */
package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// ==================== 序列化器 ====================

/**
 * WorkspaceConfig 序列化器。
 * 所有字段均可省略；编码时与默认值相同的字段会被跳过，
 * 除非编码器要求输出默认值。
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object WorkspaceConfigSerializer : GeneratedSerializer<WorkspaceConfig> {
    /**
     * Element names are the keys in the encoded form, and the true flag marks each one optional so
     * input may leave it out. The order of the addElement calls fixes the indices used below.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.cylaria.ui.features.chat.webview.workspace.WorkspaceConfig",
                this,
                7
            ).apply {
                addElement("projectType", true)
                addElement("title", true)
                addElement("description", true)
                addElement("server", true)
                addElement("preview", true)
                addElement("commands", true)
                addElement("export", true)
            }

    override fun serialize(encoder: Encoder, value: WorkspaceConfig) {
        val output = encoder.beginStructure(descriptor)
        val serializers = WorkspaceConfig.childSerializers
        // Each field is compared with a default value. For example, projectType "web" is skipped
        // and "android" is written, unless shouldEncodeElementDefault returns true for that
        // element.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.projectType != "web") {
            output.encodeStringElement(descriptor, 0, value.projectType)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.description != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
        }
        // server, preview and export are compared by equality against freshly built instances, so
        // these constructor arguments must match the real defaults for skipping to work.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.server != ServerConfig(false, false)) {
            output.encodeSerializableElement(descriptor, 3, ServerConfigSerializer, value.server)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.preview != PreviewConfig(15)) {
            output.encodeSerializableElement(descriptor, 4, PreviewConfigSerializer, value.preview)
        }
        // A commands list with any entries is written; an empty list is left out.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.commands != emptyList<String>()) {
            output.encodeSerializableElement(
                descriptor,
                5,
                serializers[5].value as SerializationStrategy<List<String>>,
                value.commands
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.export != ExportConfig()) {
            output.encodeSerializableElement(descriptor, 6, ExportConfigSerializer, value.export)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WorkspaceConfig {
        val composite = decoder.beginStructure(descriptor)
        val serializers = WorkspaceConfig.childSerializers
        var projectType: String? = null
        var title: String? = null
        var description: String? = null
        var server: ServerConfig? = null
        var preview: PreviewConfig? = null
        var commands: List<String>? = null
        var export: ExportConfig? = null
        // 记录已读取的字段，每个字段占一位
        var seenMask = 0

        // Loops until the decoder reports DECODE_DONE, so element order does not matter. A
        // repeated key is decoded again, with the earlier value passed in as the previous value.
        loop@ while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    projectType = composite.decodeStringElement(descriptor, 0)
                    // Bit n marks element n. For input holding only title and commands, the mask
                    // ends as 0x2 or 0x20 = 0x22.
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    title = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        title
                    )
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    description = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        description
                    )
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    server = composite.decodeSerializableElement(
                        descriptor,
                        3,
                        ServerConfigSerializer,
                        server
                    ) as ServerConfig
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    preview = composite.decodeSerializableElement(
                        descriptor,
                        4,
                        PreviewConfigSerializer,
                        preview
                    ) as PreviewConfig
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    // The serializer for commands comes from the shared
                    // WorkspaceConfig.childSerializers table, the same entry serialize uses for
                    // index 5.
                    commands =
                            composite.decodeSerializableElement(descriptor, 5, serializers[5].value, commands) as List<String>
                    seenMask = seenMask or 0x20
                }
                6 -> {
                    export = composite.decodeSerializableElement(
                        descriptor,
                        6,
                        ExportConfigSerializer,
                        export
                    ) as ExportConfig
                    seenMask = seenMask or 0x40
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Fields that were never read are still null here; the mask tells the constructor which of
        // them were present.
        return WorkspaceConfig(seenMask, projectType, title, description, server, preview, commands, export)
    }

    /**
     * Returns one serializer per element in descriptor order. title and description are nullable
     * because they may encode null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = WorkspaceConfig.childSerializers
        return arrayOf(
            String.serializer(),                  // projectType
            String.serializer().nullable,         // title
            String.serializer().nullable,         // description
            ServerConfigSerializer,               // server
            PreviewConfigSerializer,              // preview
            serializers[5].value,                 // commands
            ExportConfigSerializer                // export
        )
    }
}
