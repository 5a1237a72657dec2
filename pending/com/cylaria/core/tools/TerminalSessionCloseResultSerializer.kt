/*
 * Converts TerminalSessionCloseResultData to and from a three-element structure: sessionId,
 * success and message. Encoding writes a string, a boolean and a string in descriptor order.
 * Decoding accepts them in any order, sets one mask bit per element read, and builds the result
 * once the format signals DECODE_DONE. Element indices in the descriptor, in both directions and
 * in childSerializers must match, so a change to one needs the same change in the others.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

public object TerminalSessionCloseResultSerializer : GeneratedSerializer<TerminalSessionCloseResultData> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.cylaria.core.tools.TerminalSessionCloseResultData", this, 3).apply {
        // All three elements are declared non-optional, so none of them has a fallback value here.
        addElement("sessionId", isOptional = false)
        addElement("success", isOptional = false)
        addElement("message", isOptional = false)
      }

  public override fun serialize(encoder: Encoder, `value`: TerminalSessionCloseResultData) {
    value as TerminalSessionCloseResultData
    val desc = descriptor
    val composite_output = encoder.beginStructure(desc)
    composite_output.encodeStringElement(desc, 0, value.sessionId)
    composite_output.encodeBooleanElement(desc, 1, value.success)
    composite_output.encodeStringElement(desc, 2, value.message)
    composite_output.endStructure(desc)
  }

  public override fun deserialize(decoder: Decoder): TerminalSessionCloseResultData {
    val desc = descriptor
    val composite_input = decoder.beginStructure(desc)
    // Bits 1, 2 and 4 mark sessionId, success and message; all three read gives 7.
    var bitMask0 = 0
    var local0: String? = null
    // success starts false, so a missing element only shows up through its absent bit 2.
    var local1: Boolean = false
    var local2: String? = null
    loop@ while (true) {
      val index = composite_input.decodeElementIndex(desc)
      when (index) {
        CompositeDecoder.DECODE_DONE -> break@loop

        0 -> {
          local0 = composite_input.decodeStringElement(desc, 0)
          bitMask0 = bitMask0 or 1
        }

        1 -> {
          local1 = composite_input.decodeBooleanElement(desc, 1)
          bitMask0 = bitMask0 or 2
        }

        2 -> {
          local2 = composite_input.decodeStringElement(desc, 2)
          bitMask0 = bitMask0 or 4
        }

        else -> throw l_2(index)
      }
    }
    // The constructor takes sessionId, then message, then success, which is not the index order of
    // the descriptor.
    composite_input.endStructure(desc)
    // The constructor checks the mask of decoded fields.
    return TerminalSessionCloseResultData(bitMask0, local0, local2, local1)
  }

  public override fun childSerializers(): Array<KSerializer<*>> {
    // requireNoNulls throws if any slot is left unset, so the array size and the three assignments
    // must grow together with the descriptor.
    val result = arrayOfNulls<KSerializer<*>>(3)
    result[0] = StringSerializer
    result[1] = BooleanSerializer
    result[2] = StringSerializer
    return result.requireNoNulls()
  }
}
