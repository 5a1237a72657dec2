package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

/**
 * Converts the nested AutomationExecutionResult.UIStateInfo to and from a structure of three
 * strings: nodeId, packageName and activityName. Encoding writes them in descriptor order.
 * Decoding reads them in whatever order the format reports, marks each in a mask, and builds the
 * object after DECODE_DONE. The serial name includes the outer class, so it differs from the plain
 * class name. Indices in the descriptor, in both directions and in childSerializers must stay
 * aligned.
 */
object UIStateInfoSerializer : GeneratedSerializer<AutomationExecutionResult.UIStateInfo> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.AutomationExecutionResult.UIStateInfo", this, 3).apply {
        addElement("nodeId", false)
        addElement("packageName", false)
        addElement("activityName", false)
    }

    override fun serialize(encoder: Encoder, value: AutomationExecutionResult.UIStateInfo) {
        value as AutomationExecutionResult.UIStateInfo
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.nodeId)
        composite.encodeStringElement(desc, 1, value.packageName)
        composite.encodeStringElement(desc, 2, value.activityName)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): AutomationExecutionResult.UIStateInfo {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bits 1, 2 and 4 mark nodeId, packageName and activityName; input without activityName
        // gives 3.
        var mask = 0
        var f0: String? = null
        var f1: String? = null
        var f2: String? = null
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    f0 = composite.decodeStringElement(desc, 0)
                    mask = mask or 1
                }
                1 -> {
                    f1 = composite.decodeStringElement(desc, 1)
                    mask = mask or 2
                }
                2 -> {
                    f2 = composite.decodeStringElement(desc, 2)
                    mask = mask or 4
                }
                else -> throw l_2(index)
            }
        }
        // The constructor takes nodeId and packageName, then the mask, then activityName, so the
        // mask is not the first argument here.
        composite.endStructure(desc)
        // The constructor checks the mask of decoded fields.
        return AutomationExecutionResult.UIStateInfo(f0, f1, mask, f2)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer
    )
}
