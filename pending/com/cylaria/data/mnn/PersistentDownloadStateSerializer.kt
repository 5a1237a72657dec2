/*
 * Converts PersistentDownloadState to and from a kotlinx.serialization format, laying out
 * modelName, url, modelFolderName, totalBytes and fileTasks as elements 0 to 4. The first four are
 * required and always written. fileTasks is written only when it is non-empty or when the format
 * asks for defaults. deserialize collects elements into holders and a seen1 bit mask, and it
 * requires the four low bits. It passes the mask to PersistentDownloadState's internal
 * constructor, which turns a missing fileTasks into an empty list.
 */
package com.cylaria.data.mnn

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object PersistentDownloadStateSerializer :
    GeneratedSerializer<PersistentDownloadState> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.cylaria.data.mnn.PersistentDownloadState",
            this,
            5
        ).apply {
            addElement("modelName", false)
            addElement("url", false)
            addElement("modelFolderName", false)
            addElement("totalBytes", false)
            addElement("fileTasks", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: PersistentDownloadState) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.modelName)
        output.encodeStringElement(descriptor, 1, value.url)
        output.encodeStringElement(descriptor, 2, value.modelFolderName)
        output.encodeLongElement(descriptor, 3, value.totalBytes)
        // The comparison is by content, so any empty list is treated as the default and omitted
        // unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.fileTasks != emptyList<FileDownloadTask>()) {
            output.encodeSerializableElement(
                descriptor,
                4,
                PersistentDownloadState.childSerializers[4]!!.value as KSerializer<Any?>,
                value.fileTasks
            )
        }
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PersistentDownloadState {
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        // local3 = 0 is only a placeholder. totalBytes is required, so the check after the loop
        // throws before a zero from here could be used.
        var local3: Long = 0
        var local4: List<FileDownloadTask>? = null
        var seen1 = 0
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var shouldDecode = true
        while (shouldDecode) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> shouldDecode = false
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                2 -> {
                    local2 = input.decodeStringElement(descriptor, 2)
                    seen1 = seen1 or 4
                }
                3 -> {
                    local3 = input.decodeLongElement(descriptor, 3)
                    seen1 = seen1 or 8
                }
                4 -> {
                    // The task list goes through PersistentDownloadState's lazy ListSerializer of
                    // FileDownloadTask, the same instance that serialize uses.
                    local4 = input.decodeSerializableElement(
                        descriptor,
                        4,
                        PersistentDownloadState.childSerializers[4]!!.value as KSerializer<Any?>,
                        local4
                    ) as List<FileDownloadTask>
                    seen1 = seen1 or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The mask 15 covers bits 1, 2, 4 and 8, the four required elements, and ignores bit 16
        // for fileTasks. Input lacking url gives seen1 = 1 or 4 or 8 = 13, and 13 and 15 = 13,
        // which differs from 15, so the call throws.
        if (15 != seen1 and 15) throwMissingFieldException(seen1, 15, descriptor)
        // The String casts cannot fail once the check has passed, because each required bit is set
        // only after its holder is assigned a decoded string.
        return PersistentDownloadState(
            seen1,
            local0 as String,
            local1 as String,
            local2 as String,
            local3,
            local4,
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Long.serializer(),
        PersistentDownloadState.childSerializers[4]!!.value
    )
}
