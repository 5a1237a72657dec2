/*
 * Hand-written kotlinx.serialization serializer for DateResultData that maps its date, format and
 * formattedDate strings to elements 0, 1 and 2. Encoding writes all three in index order. Decoding
 * accepts them in whatever order the decoder reports and records each one in a bitmask. It rejects
 * input that lacks any of them or carries an unknown index.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DateResultSerializer : GeneratedSerializer<DateResultData> {

	/**
	 * The order of these element calls fixes the indices used by serialize, deserialize and
	 * childSerializers, so reordering them changes which value goes to which name.
	 */
	override val descriptor =
		buildClassSerialDescriptor("com.cylaria.core.tools.DateResultData") {
			element<String>("date")
			element<String>("format")
			element<String>("formattedDate")
		}

	override fun serialize(encoder: Encoder, value: DateResultData) {
		encoder.encodeStructure(descriptor) {
			encodeStringElement(descriptor, 0, value.date)
			encodeStringElement(descriptor, 1, value.format)
			encodeStringElement(descriptor, 2, value.formattedDate)
		}
	}

	override fun deserialize(decoder: Decoder): DateResultData {
		return decoder.decodeStructure(descriptor) {
			var date: String? = null
			var format: String? = null
			var formattedDate: String? = null
			// One bit per element: 0x1 for date, 0x2 for format and 0x4 for formattedDate. For
			// input with only date and formattedDate it ends as 0x5 rather than 0x7.
			var seenFields = 0

			loop@ while (true) {
				when (val index = decodeElementIndex(descriptor)) {
					CompositeDecoder.DECODE_DONE -> break@loop
					0 -> {
						date = decodeStringElement(descriptor, 0)
						seenFields = seenFields or 0x1
					}
					1 -> {
						format = decodeStringElement(descriptor, 1)
						seenFields = seenFields or 0x2
					}
					2 -> {
						formattedDate = decodeStringElement(descriptor, 2)
						seenFields = seenFields or 0x4
					}
					else -> throw SerializationException("An unknown field for index $index")
				}
			}

			// All three fields are required. A missing one is reported as a MissingFieldException
			// before the !! below is reached.
			if (seenFields != 0x7) throwMissingFieldException(seenFields, 0x7, descriptor)
			DateResultData(
				date = date!!,
				format = format!!,
				formattedDate = formattedDate!!
			)
		}
	}

	/**
	 * Listed in the same order as the descriptor's elements, with one String serializer per index.
	 */
	override fun childSerializers(): Array<KSerializer<*>> =
		arrayOf(String.serializer(), String.serializer(), String.serializer())
}
