/*
 * Hand-written serializer for ChatServiceStartResultData, with isConnected at element 0 and an
 * optional connectionTime at element 1. Neither element is enforced on decode. A missing
 * isConnected stays false, and a missing connectionTime becomes the clock reading taken when
 * decoding finishes.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object ChatServiceStartResultSerializer : GeneratedSerializer<ChatServiceStartResultData> {

	override val descriptor =
		buildClassSerialDescriptor("com.cylaria.core.tools.ChatServiceStartResultData") {
			element<Boolean>("isConnected")
			element<Long>("connectionTime", isOptional = true)
		}

	override fun serialize(encoder: Encoder, value: ChatServiceStartResultData) {
		encoder.encodeStructure(descriptor) {
			encodeBooleanElement(descriptor, 0, value.isConnected)
			// connectionTime is written when the format asks for defaults or when it differs from
			// System.currentTimeMillis() read at this moment. It is left out only when it equals
			// that reading.
			if (shouldEncodeElementDefault(descriptor, 1) || value.connectionTime != System.currentTimeMillis()) {
				encodeLongElement(descriptor, 1, value.connectionTime)
			}
		}
	}

	override fun deserialize(decoder: Decoder): ChatServiceStartResultData {
		return decoder.decodeStructure(descriptor) {
			var isConnected = false
			var connectionTime = 0L
			// Bit 0x1 marks isConnected as seen and 0x2 marks connectionTime; only 0x2 is tested
			// afterwards.
			var seenFields = 0

			loop@ while (true) {
				when (val index = decodeElementIndex(descriptor)) {
					CompositeDecoder.DECODE_DONE -> break@loop
					0 -> {
						isConnected = decodeBooleanElement(descriptor, 0)
						seenFields = seenFields or 0x1
					}
					1 -> {
						connectionTime = decodeLongElement(descriptor, 1)
						seenFields = seenFields or 0x2
					}
					else -> throw SerializationException("An unknown field for index $index")
				}
			}

			// takeIf tests the seen bit, not the value, so a decoded connectionTime of 0L is kept.
			// With seenFields 0x1 the field becomes the current time.
			ChatServiceStartResultData(
				isConnected = isConnected,
				connectionTime = connectionTime.takeIf { (seenFields and 0x2) != 0 } ?: System.currentTimeMillis()
			)
		}
	}

	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), Long.serializer())
}
