/*
 * Converts ActionGateDecision to and from kotlinx.serialization encoders by element index, using a
 * nine-element class descriptor. Indices 0 to 8 in the descriptor must line up with the serialize
 * branches, the deserialize `when` cases and the childSerializers array. The decision element uses
 * the serializer held at index 3 of ActionGateDecision.childSerializers in all three places. On
 * reading, a bitmask records which indices appeared, and it is passed to the class constructor
 * together with the raw values.
 */
package com.cylaria.api.chat.brain.ledger

import java.util.UUID
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
public object ActionGateDecisionSerializer : GeneratedSerializer<ActionGateDecision> {
  /**
   * The serial name is the fully qualified class name. watchId, ledgerCommitId and decision are
   * declared required; the other six elements are optional.
   */
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.api.chat.brain.ledger.ActionGateDecision") {
      element<String>("id", isOptional = true)
      element<String>("watchId", isOptional = false)
      element<String>("ledgerCommitId", isOptional = false)
      // Uses the same cached serializer that serialize and deserialize cast and call, so the
      // descriptor matches the encoded shape.
      element("decision", ActionGateDecision.childSerializers[3].value.descriptor, isOptional = false)
      element<Int>("risk", isOptional = true)
      element<String>("reversibility", isOptional = true)
      element<String>("authority", isOptional = true)
      element<String>("reason", isOptional = true)
      element<Long>("timestamp", isOptional = true)
}

/**
 * Indices 1 to 3 are always written. Each optional element is written only if the encoder asks for
 * defaults or its value differs from the comparison value in its check. For example, with defaults
 * off, risk 0 is skipped and risk 3 is written.
 */
public override fun serialize(encoder: Encoder, value: ActionGateDecision) {
    val id: String = value.id
    encoder.encodeStructure(descriptor){
      val cached = ActionGateDecision.childSerializers
      // The id is only written when defaults are encoded or it differs from a fresh default.
      if (shouldEncodeElementDefault(descriptor, 0) ||
        id != UUID.randomUUID().toString()) {
        encodeStringElement(descriptor, 0, id)
      }
      val  watchId: String = value.watchId
      val  timestamp: Long = value.timestamp
      val  reason: String = value.reason
      val  authority: String = value.authority
      val  reversibility: String = value.reversibility
      val  risk: Int = value.risk
      // The required fields are written without any check.
      encodeStringElement(descriptor, 1, watchId)
      encodeStringElement(descriptor, 2, value.ledgerCommitId)
      @Suppress("UNCHECKED_CAST")
      encodeSerializableElement(descriptor, 3, cached[3].value as KSerializer<GateAction>, value.decision)
      if (shouldEncodeElementDefault(descriptor, 4) || risk != 0) {
        encodeIntElement(descriptor, 4, risk)
      }
      if (shouldEncodeElementDefault(descriptor, 5) || reversibility != "reversible") {
        encodeStringElement(descriptor, 5, reversibility)
      }
      if (shouldEncodeElementDefault(descriptor, 6) || authority != "authorized") {
        encodeStringElement(descriptor, 6, authority)
      }
      if (shouldEncodeElementDefault(descriptor, 7) || reason != "") {
        encodeStringElement(descriptor, 7, reason)
      }
      if (shouldEncodeElementDefault(descriptor, 8) || timestamp != System.currentTimeMillis()) {
        encodeLongElement(descriptor, 8, timestamp)
      }
    }
  }

/**
 * Reads elements in whatever order the format returns them until DECODE_DONE. An element that
 * never appears keeps its initial null or 0.
 */
public override fun deserialize(decoder: Decoder): ActionGateDecision = decoder.decodeStructure(descriptor){
      val  cached = ActionGateDecision.childSerializers
      // Bit n is set when index n is read. For example, reading only watchId and decision gives
      // 0x2 | 0x8 = 0xA.
      var  seen: Int = 0
      var  id: String? = null
      var  watchId: String? = null
      var  ledgerCommitId: String? = null
      var  decision: GateAction? = null
      var  risk: Int = 0
      var  reversibility: String? = null
      var  authority: String? = null
      var  reason: String? = null
      var  timestamp: Long = 0L
      var  reading: Boolean = true
      while (reading) {
        // An index outside 0 to 8 reaches the else branch and throws UnknownFieldException.
        val index = decodeElementIndex(
            descriptor      )
        when (index) {
          CompositeDecoder.DECODE_DONE -> reading = false
          0 -> {
            id = decodeStringElement(descriptor, 0)
            seen = seen or 0x1
        }
          1 -> {
            watchId = decodeStringElement(descriptor, 1)
            seen = seen or 0x2
        }
          2 -> {
            ledgerCommitId = decodeStringElement(descriptor, 2)
            seen = seen or 0x4
        }
          3 -> {
            @Suppress("UNCHECKED_CAST")
            decision = decodeSerializableElement(descriptor, 3, cached[3].value as KSerializer<GateAction>, decision)
            seen = seen or 0x8
        }
          4 -> {
            risk = decodeIntElement(descriptor, 4)
            seen = seen or 0x10
        }
          5 -> {
            reversibility = decodeStringElement(descriptor, 5)
            seen = seen or 0x20
        }
          6 -> {
            authority = decodeStringElement(descriptor, 6)
            seen = seen or 0x40
        }
          7 -> {
            reason = decodeStringElement(descriptor, 7)
            seen = seen or 0x80
        }
          8 -> {
            timestamp = decodeLongElement(descriptor, 8)
            seen = seen or 0x100
        }
          else -> throw UnknownFieldException(index)
        }
      }
      // Passes the mask and the possibly null values straight to the constructor that takes the
      // mask first.
      ActionGateDecision(
      seen, id, watchId,
       ledgerCommitId, decision, risk, reversibility, authority, reason, timestamp,
    )
  }

/**
 * The order must match the descriptor indices, because index 3 is the decision serializer.
 */
public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    ActionGateDecision.childSerializers[3].value,
    Int.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
    Long.serializer()
    )
}
