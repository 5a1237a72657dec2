/*
 * Converts AutomationConfigSearchResult.ConfigInfo to and from any kotlinx.serialization format as
 * a six-element structure. The descriptor fixes each element's name and index from 0 to 5, and
 * childSerializers gives the matching primitive serializer per index. Serialize and deserialize
 * address elements by those same indexes, so all three must change together. Deserialize reads
 * elements in whatever order the decoder reports them and records each one seen as a bit, then
 * hands that mask and the values to the ConfigInfo constructor.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AutomationConfigInfoSerializer : GeneratedSerializer<AutomationConfigSearchResult.ConfigInfo> {
    /**
     * Element order here defines the index used everywhere else: appName 0, packageName 1,
     * description 2, isBuiltIn 3, fileName 4, matchType 5. None is marked optional, so every
     * element is expected on input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.core.tools.AutomationConfigSearchResult.ConfigInfo", this, 6).also {
            it.addElement("appName", isOptional = false)
            it.addElement("packageName", isOptional = false)
            it.addElement("description", isOptional = false)
            it.addElement("isBuiltIn", isOptional = false)
            it.addElement("fileName", isOptional = false)
            it.addElement("matchType", isOptional = false)
        }

    /**
     * Entries line up with the descriptor indexes, and isBuiltIn at index 3 is the only non-string
     * element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): AutomationConfigSearchResult.ConfigInfo {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var appName: String? = null
        var packageName: String? = null
        var description: String? = null
        var fileName: String? = null
        var matchType: String? = null
        // Absent strings stay null and an absent isBuiltIn stays false when the constructor
        // receives them.
        var isBuiltIn: Boolean = false
        // Bit n is set when element n is read. For input holding only appName, isBuiltIn and
        // matchType, the mask ends as 0x1 | 0x8 | 0x20 = 0x29 (41).
        var decodeElementIndex = 0
        var shouldDecode = true
        while (shouldDecode) {
            // The decoder returns element indexes in input order, and returns DECODE_DONE once the
            // structure is exhausted, which ends the loop.
            when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    shouldDecode = false
                }

                0 -> {
                    appName = compositeDecoder.decodeStringElement(descriptor, 0)
                    decodeElementIndex = decodeElementIndex or 0x1
                }

                1 -> {
                    packageName = compositeDecoder.decodeStringElement(descriptor, 1)
                    decodeElementIndex = decodeElementIndex or 0x2
                }

                2 -> {
                    description = compositeDecoder.decodeStringElement(descriptor, 2)
                    decodeElementIndex = decodeElementIndex or 0x4
                }

                3 -> {
                    isBuiltIn = compositeDecoder.decodeBooleanElement(descriptor, 3)
                    decodeElementIndex = decodeElementIndex or 0x8
                }

                4 -> {
                    fileName = compositeDecoder.decodeStringElement(descriptor, 4)
                    decodeElementIndex = decodeElementIndex or 0x10
                }

                5 -> {
                    matchType = compositeDecoder.decodeStringElement(descriptor, 5)
                    decodeElementIndex = decodeElementIndex or 0x20
                }

                else -> {
                    // An index with no matching element ends decoding with an exception rather
                    // than being skipped.
                    throw UnknownFieldException(i)
                }
            }
        }
        // endStructure has to follow the loop so the decoder consumes the end of the structure
        // before the object is built.
        compositeDecoder.endStructure(descriptor)
        return AutomationConfigSearchResult.ConfigInfo(
            decodeElementIndex,
            appName,
            packageName,
            description,
            isBuiltIn,
            fileName,
            matchType
        )
    }

    /**
     * Writes all six elements in index order every time, with no condition on any value.
     */
    override fun serialize(encoder: Encoder, value: AutomationConfigSearchResult.ConfigInfo) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.appName)
        compositeEncoder.encodeStringElement(descriptor, 1, value.packageName)
        compositeEncoder.encodeStringElement(descriptor, 2, value.description)
        compositeEncoder.encodeBooleanElement(descriptor, 3, value.isBuiltIn)
        compositeEncoder.encodeStringElement(descriptor, 4, value.fileName)
        compositeEncoder.encodeStringElement(descriptor, 5, value.matchType)
        compositeEncoder.endStructure(descriptor)
    }
}
