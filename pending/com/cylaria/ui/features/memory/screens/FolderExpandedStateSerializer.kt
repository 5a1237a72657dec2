/*
 * Writes and reads FolderExpandedState as a structure with one optional element, expandedPaths, a
 * set of strings. serialize leaves the element out when the set is empty, unless the format asks
 * for default values to be written. deserialize reads element indices until the decoder reports
 * the end, then builds the state from the set and a flag saying whether the key was present. Both
 * sides take the element serializer from FolderExpandedState.childSerializers.
 */
package com.cylaria.ui.features.memory.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [FolderExpandedState]; `expandedPaths` is optional and skipped when empty.
 */
@OptIn(InternalSerializationApi::class)
object FolderExpandedStateSerializer : GeneratedSerializer<FolderExpandedState> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cylaria.ui.features.memory.screens.FolderExpandedState", this, 1
    ).apply {
        // The true flag marks the element optional, so input without this key still decodes.
        addElement("expandedPaths", true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: FolderExpandedState) {
        val expandedPaths = value.expandedPaths
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        val serializers = FolderExpandedState.childSerializers
        // The comparison is by content, so any empty set counts as the default; for example, an
        // empty set under a format that does not encode defaults produces a structure with no
        // keys.
        if (output.shouldEncodeElementDefault(descriptor, 0) || expandedPaths != emptySet<String>()) {
            output.encodeSerializableElement(
                descriptor, 0, serializers[0].value as KSerializer<Set<String>>, expandedPaths
            )
        }
        // endStructure must pair with the beginStructure above, whether or not the element was
        // written.
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): FolderExpandedState {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val serializers = FolderExpandedState.childSerializers
        var set: Set<String>? = null
        var reading = true
        var seen = 0
        while (reading) {
            // The decoder returns -1 once no elements remain, which ends the loop; 0 is the only
            // index this descriptor defines.
            val index = input.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                // The set read so far is passed as the previous value, so a key that occurs twice
                // goes through the element serializer with the earlier result.
                set = input.decodeSerializableElement(
                    descriptor, 0, serializers[0].value as KSerializer<Set<String>>, set
                )
                seen = 1
                continue
            }
            reading = false
        }
        input.endStructure(descriptor)
        // seen stays 0 and set stays null when the key never appeared.
        return FolderExpandedState(seen, set)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(FolderExpandedState.childSerializers[0].value as KSerializer<*>)
    }
}
