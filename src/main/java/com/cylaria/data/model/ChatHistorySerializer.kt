/*
 * Serializes and deserializes ChatHistory with kotlinx.serialization, writing an optional field
 * only when the format asks for defaults or when the value differs from what deserialize would
 * fill in. The descriptor fixes sixteen element indices, and serialize, deserialize and
 * childSerializers must all follow that same order. Decoding gathers each element into a local and
 * records which ones arrived in a bit mask. It rejects input that lacks title or messages, then
 * builds ChatHistory with defaults for everything absent: a fresh UUID, the current time, zeros,
 * null, false and "ai_chat".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.model

import com.cylaria.util.LocalDateTimeSerializer
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * 自定义 Serializer，实现动态默认值省略
 */
@OptIn(InternalSerializationApi::class)
object ChatHistorySerializer : GeneratedSerializer<ChatHistory> {
    /**
     * The order of the elements here defines the indices 0 to 15 that every other method uses. The
     * second addElement argument marks an element optional, so only title and messages are
     * required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.data.model.ChatHistory",
        this,
        16
    ).apply {
        // Inserting or reordering an element shifts every later index. Any such change must be
        // matched in serialize's index arguments, in deserialize's when branches and mask bits,
        // and in childSerializers.
        addElement("id", true)
        addElement("title", false)
        addElement("messages", false)
        addElement("createdAt", true)
        addElement("updatedAt", true)
        addElement("inputTokens", true)
        addElement("outputTokens", true)
        addElement("currentWindowSize", true)
        addElement("group", true)
        addElement("displayOrder", true)
        addElement("workspace", true)
        addElement("workspaceEnv", true)
        addElement("parentChatId", true)
        addElement("characterCardName", true)
        addElement("locked", true)
        // source 常量默认 "ai_chat"
        addElement("source", true)
    }

    /**
     * An optional element is skipped unless shouldEncodeElementDefault reports that the format
     * wants defaults, or the value differs from the default that deserialize substitutes. Example:
     * with inputTokens 0, locked false and source "ai_chat", a format without defaults writes none
     * of those keys, and decoding restores 0, false and "ai_chat".
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ChatHistory) {
        encoder.encodeStructure(descriptor) {
            // id：encodeDefaults 开启或与新生成的 UUID 不同时写入
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != UUID.randomUUID().toString()) {
                // When this key is absent, deserialize generates a new random UUID in its place.
                encodeStringElement(descriptor, 0, value.id)
            }
            // title：常规序列化
            encodeStringElement(descriptor, 1, value.title)
            // messages is written unconditionally because it is required. Its serializer is taken
            // from ChatHistory.serializers at index 2 and cast to KSerializer<Any?> so that the
            // untyped list can pass through.
            encodeSerializableElement(
                descriptor,
                2,
                ChatHistory.serializers[2].value as KSerializer<Any?>,
                value.messages
            )
            // createdAt：encodeDefaults 开启或值与默认不同时写入
            if (shouldEncodeElementDefault(descriptor, 3) || value.createdAt != LocalDateTime.now()) {
                // When createdAt or updatedAt is absent, deserialize fills it with
                // LocalDateTime.now() taken at decode time.
                encodeSerializableElement(descriptor, 3, LocalDateTimeSerializer, value.createdAt)
            }
            // updatedAt：同上
            if (shouldEncodeElementDefault(descriptor, 4) || value.updatedAt != LocalDateTime.now()) {
                encodeSerializableElement(descriptor, 4, LocalDateTimeSerializer, value.updatedAt)
            }
            // 其他字段采用 shouldEncodeElementDefault 判断是否需要写出
            if (shouldEncodeElementDefault(descriptor, 5) || value.inputTokens != 0) {
                encodeIntElement(descriptor, 5, value.inputTokens)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.outputTokens != 0) {
                encodeIntElement(descriptor, 6, value.outputTokens)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.currentWindowSize != 0) {
                encodeIntElement(descriptor, 7, value.currentWindowSize)
            }
            // Nullable strings default to null. A non-null group, workspace, workspaceEnv,
            // parentChatId or characterCardName is always written, and a null one is written only
            // when the format wants defaults.
            if (shouldEncodeElementDefault(descriptor, 8) || value.group != null) {
                encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.group)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.displayOrder != 0L) {
                encodeLongElement(descriptor, 9, value.displayOrder)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.workspace != null) {
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.workspace)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.workspaceEnv != null) {
                encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.workspaceEnv)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.parentChatId != null) {
                encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.parentChatId)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.characterCardName != null) {
                encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.characterCardName)
            }
            // locked defaults to false, so it appears in the output only when it is true or when
            // defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 14) || value.locked) {
                encodeBooleanElement(descriptor, 14, value.locked)
            }
            // source is written with the non-null string encoder. Any value other than "ai_chat"
            // is emitted, which matches the fallback used in deserialize.
            if (shouldEncodeElementDefault(descriptor, 15) || value.source != "ai_chat") {
                encodeStringElement(descriptor, 15, value.source)
            }
        }
    }

    /**
     * Elements are read in whatever order the decoder reports them, so the keys may appear in any
     * order in the input.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ChatHistory {
        return decoder.decodeStructure(descriptor) {
            var id: String? = null
            var title: String? = null
            var messages: Any? = null
            var createdAt: LocalDateTime? = null
            var updatedAt: LocalDateTime? = null
            // These primitive locals start at the same values that serialize omits. An absent
            // inputTokens, outputTokens, currentWindowSize, displayOrder or locked therefore
            // decodes to 0, 0L or false.
            var inputTokens = 0
            var outputTokens = 0
            var currentWindowSize = 0
            var group: String? = null
            var displayOrder = 0L
            var workspace: String? = null
            var workspaceEnv: String? = null
            var parentChatId: String? = null
            var characterCardName: String? = null
            var locked = false
            // source stays null until its key is read, and it becomes "ai_chat" when the object is
            // built.
            var source: String? = null
            // Bit i is set when element i is read. A repeated key sets the same bit again, and the
            // later read replaces an earlier primitive value.
            var setMask: Int = 0

            while (true) {
                // decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE) when the structure
                // has no more elements. Any index outside 0 to 15 ends decoding with
                // UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        setMask = setMask or (1 shl 0)
                    }
                    1 -> {
                        title = decodeStringElement(descriptor, 1)
                        setMask = setMask or (1 shl 1)
                    }
                    2 -> {
                        // The current messages value is passed as the previous value, and it is
                        // null on the first read.
                        messages = decodeSerializableElement(
                            descriptor,
                            2,
                            ChatHistory.serializers[2].value as KSerializer<Any?>,
                            messages
                        )
                        setMask = setMask or (1 shl 2)
                    }
                    3 -> {
                        createdAt = decodeSerializableElement(
                            descriptor,
                            3,
                            LocalDateTimeSerializer,
                            createdAt
                        )
                        setMask = setMask or (1 shl 3)
                    }
                    4 -> {
                        updatedAt = decodeSerializableElement(
                            descriptor,
                            4,
                            LocalDateTimeSerializer,
                            updatedAt
                        )
                        setMask = setMask or (1 shl 4)
                    }
                    5 -> {
                        inputTokens = decodeIntElement(descriptor, 5)
                        setMask = setMask or (1 shl 5)
                    }
                    6 -> {
                        outputTokens = decodeIntElement(descriptor, 6)
                        setMask = setMask or (1 shl 6)
                    }
                    7 -> {
                        currentWindowSize = decodeIntElement(descriptor, 7)
                        setMask = setMask or (1 shl 7)
                    }
                    8 -> {
                        group = decodeNullableSerializableElement(
                            descriptor,
                            8,
                            String.serializer(),
                            group
                        )
                        setMask = setMask or (1 shl 8)
                    }
                    9 -> {
                        displayOrder = decodeLongElement(descriptor, 9)
                        setMask = setMask or (1 shl 9)
                    }
                    10 -> {
                        workspace = decodeNullableSerializableElement(
                            descriptor,
                            10,
                            String.serializer(),
                            workspace
                        )
                        setMask = setMask or (1 shl 10)
                    }
                    11 -> {
                        workspaceEnv = decodeNullableSerializableElement(
                            descriptor,
                            11,
                            String.serializer(),
                            workspaceEnv
                        )
                        setMask = setMask or (1 shl 11)
                    }
                    12 -> {
                        parentChatId = decodeNullableSerializableElement(
                            descriptor,
                            12,
                            String.serializer(),
                            parentChatId
                        )
                        setMask = setMask or (1 shl 12)
                    }
                    13 -> {
                        characterCardName = decodeNullableSerializableElement(
                            descriptor,
                            13,
                            String.serializer(),
                            characterCardName
                        )
                        setMask = setMask or (1 shl 13)
                    }
                    14 -> {
                        locked = decodeBooleanElement(descriptor, 14)
                        setMask = setMask or (1 shl 14)
                    }
                    15 -> {
                        source = decodeStringElement(descriptor, 15)
                        setMask = setMask or (1 shl 15)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            // title 与 messages 为必填字段
            if ((setMask and 0x6) != 0x6) {
                // 0x6 covers bits 1 and 2, which are title and messages. For example, input
                // holding only title gives a mask of 0x2, and 0x2 and 0x6 is 0x2, so the exception
                // reports messages as missing.
                throwMissingFieldException(setMask, 0x6, descriptor)
            }

            // title!! cannot fail here, because the mask check proved that bit 1 was set and
            // decodeStringElement returns a non-null String. messages is cast to the list type
            // without further checks.
            ChatHistory(
                id = id ?: UUID.randomUUID().toString(),
                title = title!!,
                messages = messages as List<Nothing>,
                createdAt = createdAt ?: LocalDateTime.now(),
                updatedAt = updatedAt ?: LocalDateTime.now(),
                inputTokens = inputTokens,
                outputTokens = outputTokens,
                currentWindowSize = currentWindowSize,
                group = group,
                displayOrder = displayOrder,
                workspace = workspace,
                workspaceEnv = workspaceEnv,
                parentChatId = parentChatId,
                characterCardName = characterCardName,
                locked = locked,
                source = source ?: "ai_chat"
            )
        }
    }

    /**
     * The array order must match the descriptor indices. The nullable wrappers mark elements 8 and
     * 10 to 13, while element 15, source, uses the plain string serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        val intSerializer = Int.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            ChatHistory.serializers[2].value,
            LocalDateTimeSerializer,
            LocalDateTimeSerializer,
            intSerializer,
            intSerializer,
            intSerializer,
            stringSerializer.nullable,
            Long.serializer(),
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            Boolean.serializer(),
            stringSerializer
        )
    }
}
