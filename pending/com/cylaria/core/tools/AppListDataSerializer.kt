/*
 * Converts AppListData to and from any kotlinx.serialization format as a two-field structure: a
 * Boolean includesSystemApps and a list of packages. serialize writes both fields in descriptor
 * order. deserialize reads the fields in whatever order the decoder reports them and records each
 * one seen in a bitmask, which goes to the AppListData constructor together with the values. The
 * list serializer comes from index 1 of AppListData's companion $childSerializers array, so that
 * array and the descriptor indices must stay aligned.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object AppListDataSerializer : GeneratedSerializer<AppListData> {

    /**
     * The order of addElement calls fixes indices 0 and 1, which every encode and decode call
     * below uses. Both elements are marked non-optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.AppListData", this, 2).apply {
            addElement("includesSystemApps", false)
            addElement("packages", false)
        }

    override fun serialize(encoder: Encoder, value: AppListData) {
        val childSerializers = AppListData.`$childSerializers`
        val output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.includesSystemApps)
        output.encodeSerializableElement(
            descriptor, 1, childSerializers[1].value as KSerializer<List<Any?>>, value.packages
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AppListData {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = AppListData.`$childSerializers`
        var packages: List<Any?>? = null
        var reading = true
        var seen = 0
        var includesSystemApps = false
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    includesSystemApps = input.decodeBooleanElement(descriptor, 0)
                    // Each index sets its own bit: index 0 sets 1 and index 1 sets 2. A payload
                    // that carries only includesSystemApps therefore ends with seen = 1.
                    seen = seen or 1
                }
                1 -> {
                    packages = input.decodeSerializableElement(
                        descriptor, 1, childSerializers[1].value as KSerializer<List<Any?>>, packages
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return AppListData(seen, includesSystemApps, packages)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = AppListData.`$childSerializers`
        return arrayOf(Boolean.serializer(), childSerializers[1].value)
    }
}
