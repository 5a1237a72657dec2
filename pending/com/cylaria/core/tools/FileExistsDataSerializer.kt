/*
 * Converts FileExistsData to and from a kotlinx.serialization structure of five fields, of which
 * only path and exists are required. Encoding leaves out isDirectory when it is false and size
 * when it is zero, unless the format asks for defaults; env is always written. Decoding treats an
 * absent isDirectory and size as false and 0, and lets the class supply env when it is missing. A
 * five-bit presence mask drives both the required-field check and the choice of constructor call.
 */
@file:OptIn(InternalSerializationApi::class)

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object FileExistsDataSerializer : GeneratedSerializer<FileExistsData> {
	/**
	 * The second argument of addElement marks optionality: path and exists pass false (required),
	 * and the other three pass true.
	 */
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
		"com.cylaria.core.tools.FileExistsData", this, 5
	).apply {
		addElement("path", false)
		addElement("exists", false)
		addElement("isDirectory", true)
		addElement("size", true)
		addElement("env", true)
	}

	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(String.serializer(), Boolean.serializer(), Boolean.serializer(), Long.serializer(), String.serializer())
	}

	override fun serialize(encoder: Encoder, value: FileExistsData) {
		val composite: CompositeEncoder = encoder.beginStructure(com.cylaria.core.tools.FileExistsDataSerializer.descriptor)
		composite.encodeStringElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 0, value.path)
		composite.encodeBooleanElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 1, value.exists)
		// Example: with default format settings, an isDirectory of false is skipped, and the
		// decoder's false for an absent key restores it.
		if (composite.shouldEncodeElementDefault(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 2) || value.isDirectory) {
			composite.encodeBooleanElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 2, value.isDirectory)
		}

		// size is written only when it is non-zero or defaults are requested; a skipped size
		// decodes back as 0.
		if (composite.shouldEncodeElementDefault(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 3) || !(value.size == 0L)) {
			composite.encodeLongElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 3, value.size)
		}

		// env is written unconditionally, unlike elements 2 and 3.
		composite.encodeStringElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 4, value.env)
		composite.endStructure(com.cylaria.core.tools.FileExistsDataSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): FileExistsData {
		val composite: CompositeDecoder = decoder.beginStructure(com.cylaria.core.tools.FileExistsDataSerializer.descriptor)
		var index: Int
		var local0: String? = null
		var local1 = false
		var local2 = false
		var local3 = 0L
		var local4: String? = null
		// Bits: 1 is path, 2 is exists, 4 is isDirectory, 8 is size, 16 is env.
		var decoderIndex = 0
		outer@ while (true) {
			index = composite.decodeElementIndex(com.cylaria.core.tools.FileExistsDataSerializer.descriptor)
			when (index) {
				-1 -> {
					break@outer
				}

				0 -> {
					local0 = composite.decodeStringElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 0)
					decoderIndex = decoderIndex or 1
				}

				1 -> {
					local1 = composite.decodeBooleanElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 1)
					decoderIndex = decoderIndex or 2
				}

				2 -> {
					local2 = composite.decodeBooleanElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 2)
					decoderIndex = decoderIndex or 4
				}

				3 -> {
					local3 = composite.decodeLongElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 3)
					decoderIndex = decoderIndex or 8
				}

				4 -> {
					local4 = composite.decodeStringElement(com.cylaria.core.tools.FileExistsDataSerializer.descriptor, 4)
					decoderIndex = decoderIndex or 16
				}

				else -> {
					throw  UnknownFieldException(index)
				}
			}
		}

		composite.endStructure(com.cylaria.core.tools.FileExistsDataSerializer.descriptor)
		// Only the low two bits must be set. Example: a mask of 18 (exists and env) ANDed with 3
		// gives 2, so path is reported missing.
		if ((decoderIndex and 3) != 3) {
			throwMissingFieldException(decoderIndex, 3, com.cylaria.core.tools.FileExistsDataSerializer.descriptor)
		}
		// env 未提供时使用类中的默认值
		return if ((decoderIndex and 16) == 0) {
			// Leaving out env lets the constructor default apply; local4 would be null here and
			// fail its !! check.
			FileExistsData(
				path = local0!!,
				exists = local1,
				isDirectory = local2,
				size = local3
			)
		} else {
			// Bit 16 guarantees local4 was assigned, so its !! cannot fail on this branch.
			FileExistsData(
				path = local0!!,
				exists = local1,
				isDirectory = local2,
				size = local3,
				env = local4!!
			)
		}
	} // end of deserialize
}
