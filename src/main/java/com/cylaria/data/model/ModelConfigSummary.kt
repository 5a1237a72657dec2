/*
 * Describes one model configuration with id, display name, model name, endpoint, provider type and
 * index, and hands its encoding to ModelConfigSummarySerializer. Code builds it with the
 * four-argument constructor, which fixes the provider at NOUS and the index at 0. The serializer's
 * deserialize builds it with the bitmask constructor after recording which elements it read. The
 * companion's childSerializers array is shared with the serializer, and only its slot 4, the
 * ProviderType serializer, is filled.
 */
@file:OptIn(InternalSerializationApi::class)

package com.cylaria.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import kotlin.LazyThreadSafetyMode

@Serializable(with = ModelConfigSummarySerializer::class)
class ModelConfigSummary {
    @JvmField
    val id: String
    @JvmField
    val name: String
    @JvmField
    val modelName: String
    @JvmField
    val apiEndpoint: String
    @JvmField
    val apiProviderType: ProviderType
    @JvmField
    val modelIndex: Int


    /**
     * Sets the same provider and index that the bitmask constructor uses for absent elements, so
     * encoding such a value with default settings omits those two.
     */
    constructor(
        id: String,
        name: String,
        modelName: String,
        apiEndpoint: String
    ) {
        this.id = id
        this.name = name
        this.modelName = modelName
        this.apiEndpoint = apiEndpoint
        this.apiProviderType = ProviderType.NOUS
        this.modelIndex = 0
    }

    /**
     * Used by the serializer; [seen] is a bitmask of the decoded fields, and
     * optional fields that were not decoded take their defaults.
     */
    constructor(
        seen: Int,
        id: String?,
        name: String?,
        modelName: String?,
        apiEndpoint: String?,
        apiProviderType: ProviderType?,
        modelIndex: Int
    ) {
        // Bits 1 (id) and 2 (name) are required. For seen = 61 (binary 111101), bit 2 is clear and
        // 61 and 3 is 1, so the exception reports name as missing.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, ModelConfigSummarySerializer.descriptor)
        }
        this.id = id!!
        this.name = name!!
        // Bits 4, 8, 16 and 32 mark the optional elements. A clear bit gives the default whatever
        // value was passed, and a set bit needs a non-null value or !! throws.
        this.modelName = if ((seen and 4) == 0) "" else modelName!!
        this.apiEndpoint = if ((seen and 8) == 0) "" else apiEndpoint!!
        this.apiProviderType = if ((seen and 16) == 0) ProviderType.NOUS else apiProviderType!!
        this.modelIndex = if ((seen and 32) == 0) 0 else modelIndex
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is com.cylaria.data.model.ModelConfigSummary) return false
        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.modelName != other.modelName) return false
        if (this.apiEndpoint != other.apiEndpoint) return false
        if (this.apiProviderType != other.apiProviderType) return false
        if (this.modelIndex != other.modelIndex) return false
        return true
    }
    fun getModelName(): String {
        return this.modelName
    }

    override fun hashCode(): Int {
        var Result = id.hashCode() * 31
        Result = (Result + name.hashCode()) * 31
        Result = (Result + modelName.hashCode()) * 31
        Result = (Result + apiEndpoint.hashCode()) * 31
        Result = (Result + apiProviderType.hashCode()) * 31
        Result = modelIndex.hashCode() + Result
        return Result
    }

    override fun toString(): String {
        val sb = StringBuilder("ModelConfigSummary(id=")
        sb.append(this.id)
        sb.append(", name=")
        sb.append(this.name)
        sb.append(", modelName=")
        sb.append(this.modelName)
        sb.append(", apiEndpoint=")
        sb.append(this.apiEndpoint)
        sb.append(", apiProviderType=")
        sb.append(this.apiProviderType)
        sb.append(", modelIndex=")
        sb.append(this.modelIndex)
        sb.append(")")
        return sb.toString()
    }

    companion object {
        /**
         * Six slots, one per element index. PUBLICATION lets threads race to create the serializer
         * but publishes only one result.
         */
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<Any?>>?> = arrayOfNulls<Lazy<KSerializer<Any?>>>(6)

        init {
            @Suppress("UNCHECKED_CAST")
            childSerializers[4] = lazy(LazyThreadSafetyMode.PUBLICATION) { ProviderType.serializer() as KSerializer<Any?> }
        }
    }
}
