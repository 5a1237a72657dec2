/*
 * Converts ModelConfigData to and from any kotlinx.serialization format through a fixed table of
 * 48 named elements. The descriptor fixes each element's name and index, childSerializers gives
 * the serializer for each index, and serialize and deserialize use those same indexes, so all four
 * must change together. serialize always writes id and name, and writes each other element only
 * when it differs from a hard-coded preset or the format asks for defaults. deserialize starts
 * every local at that same preset, so an omitted element reads back unchanged. The file-level
 * suppression lets the code reference the library's internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * GeneratedSerializer adds childSerializers to KSerializer; the descriptor below is handed this
 * object and asks it for childSerializers when it needs to describe an element.
 */
@OptIn(InternalSerializationApi::class)
object ModelConfigDataSerializer : GeneratedSerializer<ModelConfigData> {
    /**
     * The third argument, 48, sizes the descriptor's per-element arrays, so it must equal the
     * number of addElement calls; a 49th call without raising it fails when the object is first
     * initialised.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cylaria.data.model.ModelConfigData", this, 48).also {
            val builder = it
            // Elements take indexes in call order, starting at 0 for id; the second argument marks
            // optionality, and only id and name are marked required.
            builder.addElement("id", false)
            builder.addElement("name", false)
            // From apiKey on, every element is optional, matching serialize, which may skip any of
            // them when it holds its preset.
            builder.addElement("apiKey", true)
            builder.addElement("apiEndpoint", true)
            builder.addElement("modelName", true)
            // apiProviderType, at index 5, is the only enum element; its serializer comes from
            // ProviderType.
            builder.addElement("apiProviderType", true)
            builder.addElement("useMultipleApiKeys", true)
            // apiKeyPool, at index 7, is the only list element.
            builder.addElement("apiKeyPool", true)
            builder.addElement("currentKeyIndex", true)
            builder.addElement("keyRotationMode", true)
            builder.addElement("hasCustomParameters", true)
            builder.addElement("maxTokensEnabled", true)
            builder.addElement("temperatureEnabled", true)
            builder.addElement("topPEnabled", true)
            builder.addElement("topKEnabled", true)
            builder.addElement("presencePenaltyEnabled", true)
            builder.addElement("frequencyPenaltyEnabled", true)
            builder.addElement("repetitionPenaltyEnabled", true)
            builder.addElement("maxTokens", true)
            builder.addElement("temperature", true)
            builder.addElement("topP", true)
            builder.addElement("topK", true)
            builder.addElement("presencePenalty", true)
            builder.addElement("frequencyPenalty", true)
            builder.addElement("repetitionPenalty", true)
            builder.addElement("customParameters", true)
            builder.addElement("contextLength", true)
            builder.addElement("maxContextLength", true)
            builder.addElement("enableMaxContextMode", true)
            builder.addElement("summaryTokenThreshold", true)
            builder.addElement("enableSummary", true)
            builder.addElement("enableSummaryByMessageCount", true)
            builder.addElement("summaryMessageCountThreshold", true)
            // Indexes 33 to 42 hold the mnn and llama settings plus hfToken, the group that
            // deserialize and serialize set apart with a blank line.
            builder.addElement("mnnForwardType", true)
            builder.addElement("mnnThreadCount", true)
            builder.addElement("llamaThreadCount", true)
            builder.addElement("llamaContextSize", true)
            builder.addElement("llamaGpuLayers", true)
            builder.addElement("llamaUseMmap", true)
            builder.addElement("llamaUseMlock", true)
            builder.addElement("llamaContextShift", true)
            builder.addElement("llamaDraftModel", true)
            builder.addElement("hfToken", true)
            builder.addElement("enableDirectImageProcessing", true)
            builder.addElement("enableDirectAudioProcessing", true)
            builder.addElement("enableDirectVideoProcessing", true)
            builder.addElement("enableGoogleSearch", true)
            // enableToolCall is index 47, the last one; a new element appended after it takes
            // index 48 and needs the count raised, a branch in deserialize, a write in serialize
            // and an entry in childSerializers.
            builder.addElement("enableToolCall", true)
        }

    /**
     * Returns one serializer per element, in descriptor order, with length 48. apiProviderType
     * uses the enum's own serializer and apiKeyPool a list of key entries; every other entry is a
     * primitive matching the decode call for that index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Each primitive serializer is fetched once and reused by every array entry that shares
        // its type.
        val stringSerializer = String.serializer()
        val booleanSerializer = Boolean.serializer()
        val intSerializer = Int.serializer()
        val floatSerializer = Float.serializer()

        // Position in this array is the element index; putting Float at an Int index, for example,
        // would make the descriptor describe topK differently from what serialize writes for it.
        return arrayOf(
            stringSerializer, // id
            stringSerializer, // name
            stringSerializer, // apiKey
            stringSerializer, // apiEndpoint
            stringSerializer, // modelName
            ProviderType.serializer(), // apiProviderType
            booleanSerializer, // useMultipleApiKeys
            ListSerializer(ApiKeyEntry.serializer()), // apiKeyPool
            intSerializer, // currentKeyIndex
            stringSerializer, // keyRotationMode
            booleanSerializer, // hasCustomParameters
            booleanSerializer, // maxTokensEnabled
            booleanSerializer, // temperatureEnabled
            booleanSerializer, // topPEnabled
            booleanSerializer, // topKEnabled
            booleanSerializer, // presencePenaltyEnabled
            booleanSerializer, // frequencyPenaltyEnabled
            booleanSerializer, // repetitionPenaltyEnabled
            intSerializer, // maxTokens
            floatSerializer, // temperature
            floatSerializer, // topP
            intSerializer, // topK
            floatSerializer, // presencePenalty
            floatSerializer, // frequencyPenalty
            floatSerializer, // repetitionPenalty
            stringSerializer, // customParameters
            floatSerializer, // contextLength
            floatSerializer, // maxContextLength
            booleanSerializer, // enableMaxContextMode
            floatSerializer, // summaryTokenThreshold
            booleanSerializer, // enableSummary
            booleanSerializer, // enableSummaryByMessageCount
            intSerializer, // summaryMessageCountThreshold
            intSerializer, // mnnForwardType
            intSerializer, // mnnThreadCount
            intSerializer, // llamaThreadCount
            intSerializer, // llamaContextSize
            intSerializer, // llamaGpuLayers
            booleanSerializer, // llamaUseMmap
            booleanSerializer, // llamaUseMlock
            booleanSerializer, // llamaContextShift
            stringSerializer, // llamaDraftModel
            stringSerializer, // hfToken
            booleanSerializer, // enableDirectImageProcessing
            booleanSerializer, // enableDirectAudioProcessing
            booleanSerializer, // enableDirectVideoProcessing
            booleanSerializer, // enableGoogleSearch
            booleanSerializer // enableToolCall
        )
    }

    /**
     * Reads elements into locals preset to defaults, in whatever order the decoder yields them,
     * then builds one ModelConfigData from all the locals. An element absent from the input keeps
     * its preset, including id and name, which come out as empty strings even though the
     * descriptor marks them required. An element given twice keeps its last value.
     */
    override fun deserialize(decoder: Decoder): ModelConfigData {
        // The structure decoder is opened before the loop and closed with endStructure after
        // DECODE_DONE; both calls use the same descriptor.
        val compositeDecoder = decoder.beginStructure(descriptor)
        // These presets must equal the values serialize compares against, index by index: if
        // maxTokens started at 2048 here while serialize skips 4096, a stored 4096 would be
        // omitted on write and read back as 2048.
        var id = ""
        var name = ""
        var apiKey = ""
        var apiEndpoint = ""
        var modelName = ""
        // The provider constant preset here is the one serialize leaves out, so an input without
        // apiProviderType decodes to it.
        var apiProviderType = ProviderType.NOUS
        var useMultipleApiKeys = false
        // Starts as an empty list, which serialize also omits.
        var apiKeyPool = emptyList<ApiKeyEntry>()
        var currentKeyIndex = 0
        // keyRotationMode is kept as a plain string, not an enum, so any text in the input is
        // accepted unchanged.
        var keyRotationMode = "ROUND_ROBIN"
        var hasCustomParameters = false
        var maxTokensEnabled = false
        var temperatureEnabled = false
        var topPEnabled = false
        var topKEnabled = false
        var presencePenaltyEnabled = false
        var frequencyPenaltyEnabled = false
        var repetitionPenaltyEnabled = false
        var maxTokens = 4096
        var temperature = 1.0f
        var topP = 1.0f
        var topK = 0
        var presencePenalty = 0.0f
        var frequencyPenalty = 0.0f
        var repetitionPenalty = 1.0f
        // customParameters is kept as raw text as well; the preset is the two-character string
        // "[]", and nothing here parses it.
        var customParameters = "[]"
        // The context sizes are Floats; 48.0f and 128.0f match what serialize compares to at
        // indexes 26 and 27.
        var contextLength = 48.0f
        var maxContextLength = 128.0f
        var enableMaxContextMode = false
        // 0.70f is the same Float value as the 0.70f serialize compares to at index 29, so the two
        // stay aligned.
        var summaryTokenThreshold = 0.70f
        // enableSummary, enableSummaryByMessageCount, llamaUseMmap, llamaContextShift and
        // enableToolCall start as true, so on write they appear only when false.
        var enableSummary = true
        var enableSummaryByMessageCount = true
        var summaryMessageCountThreshold = 16
        var mnnForwardType = 0
        var mnnThreadCount = 4
        var llamaThreadCount = 4
        var llamaContextSize = 4096
        var llamaGpuLayers = 0
        var llamaUseMmap = true
        var llamaUseMlock = false
        var llamaContextShift = true
        var llamaDraftModel = ""
        var hfToken = ""
        var enableDirectImageProcessing = false
        var enableDirectAudioProcessing = false
        var enableDirectVideoProcessing = false
        var enableGoogleSearch = false
        var enableToolCall = true

        // Loops until the decoder reports DECODE_DONE; each pass decodes exactly one element,
        // chosen by the index the decoder returns.
        while (true) {
            // The index comes from matching the input's key against the descriptor's element
            // names, so renaming an addElement entry changes which key lands in each branch.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // A break inside when exits the enclosing while loop, which ends decoding.
                CompositeDecoder.DECODE_DONE -> break
                // Each branch passes its own index back to the typed decode call, and that call's
                // type must match childSerializers at the same index.
                0 -> id = compositeDecoder.decodeStringElement(descriptor, 0)
                1 -> name = compositeDecoder.decodeStringElement(descriptor, 1)
                2 -> apiKey = compositeDecoder.decodeStringElement(descriptor, 2)
                3 -> apiEndpoint = compositeDecoder.decodeStringElement(descriptor, 3)
                4 -> modelName = compositeDecoder.decodeStringElement(descriptor, 4)
                // The current local is passed as the previous value, which the decoder may use or
                // ignore; the returned value replaces the local.
                5 -> apiProviderType = compositeDecoder.decodeSerializableElement(descriptor, 5, com.cylaria.data.model.ProviderType.serializer(), apiProviderType)
                6 -> useMultipleApiKeys = compositeDecoder.decodeBooleanElement(descriptor, 6)
                // A new ListSerializer is built for this element on each occurrence; it decodes
                // each entry with ApiKeyEntry's serializer.
                7 -> apiKeyPool = compositeDecoder.decodeSerializableElement(descriptor, 7, kotlinx.serialization.builtins.ListSerializer(ApiKeyEntry.serializer()), apiKeyPool)
                // No range check ties currentKeyIndex to apiKeyPool: 5 with a two-entry pool
                // decodes as 5.
                8 -> currentKeyIndex = compositeDecoder.decodeIntElement(descriptor, 8)
                9 -> keyRotationMode = compositeDecoder.decodeStringElement(descriptor, 9)
                10 -> hasCustomParameters = compositeDecoder.decodeBooleanElement(descriptor, 10)
                11 -> maxTokensEnabled = compositeDecoder.decodeBooleanElement(descriptor, 11)
                12 -> temperatureEnabled = compositeDecoder.decodeBooleanElement(descriptor, 12)
                13 -> topPEnabled = compositeDecoder.decodeBooleanElement(descriptor, 13)
                14 -> topKEnabled = compositeDecoder.decodeBooleanElement(descriptor, 14)
                15 -> presencePenaltyEnabled = compositeDecoder.decodeBooleanElement(descriptor, 15)
                16 -> frequencyPenaltyEnabled = compositeDecoder.decodeBooleanElement(descriptor, 16)
                17 -> repetitionPenaltyEnabled = compositeDecoder.decodeBooleanElement(descriptor, 17)
                18 -> maxTokens = compositeDecoder.decodeIntElement(descriptor, 18)
                19 -> temperature = compositeDecoder.decodeFloatElement(descriptor, 19)
                20 -> topP = compositeDecoder.decodeFloatElement(descriptor, 20)
                21 -> topK = compositeDecoder.decodeIntElement(descriptor, 21)
                22 -> presencePenalty = compositeDecoder.decodeFloatElement(descriptor, 22)
                23 -> frequencyPenalty = compositeDecoder.decodeFloatElement(descriptor, 23)
                24 -> repetitionPenalty = compositeDecoder.decodeFloatElement(descriptor, 24)
                25 -> customParameters = compositeDecoder.decodeStringElement(descriptor, 25)
                26 -> contextLength = compositeDecoder.decodeFloatElement(descriptor, 26)
                27 -> maxContextLength = compositeDecoder.decodeFloatElement(descriptor, 27)
                28 -> enableMaxContextMode = compositeDecoder.decodeBooleanElement(descriptor, 28)
                29 -> summaryTokenThreshold = compositeDecoder.decodeFloatElement(descriptor, 29)
                30 -> enableSummary = compositeDecoder.decodeBooleanElement(descriptor, 30)
                31 -> enableSummaryByMessageCount = compositeDecoder.decodeBooleanElement(descriptor, 31)
                32 -> summaryMessageCountThreshold = compositeDecoder.decodeIntElement(descriptor, 32)

                // mnnForwardType is stored as a bare Int, and whatever value the input holds is
                // taken as is.
                33 -> mnnForwardType = compositeDecoder.decodeIntElement(descriptor, 33)
                34 -> mnnThreadCount = compositeDecoder.decodeIntElement(descriptor, 34)
                35 -> llamaThreadCount = compositeDecoder.decodeIntElement(descriptor, 35)
                36 -> llamaContextSize = compositeDecoder.decodeIntElement(descriptor, 36)
                37 -> llamaGpuLayers = compositeDecoder.decodeIntElement(descriptor, 37)
                38 -> llamaUseMmap = compositeDecoder.decodeBooleanElement(descriptor, 38)
                39 -> llamaUseMlock = compositeDecoder.decodeBooleanElement(descriptor, 39)
                40 -> llamaContextShift = compositeDecoder.decodeBooleanElement(descriptor, 40)
                41 -> llamaDraftModel = compositeDecoder.decodeStringElement(descriptor, 41)
                42 -> hfToken = compositeDecoder.decodeStringElement(descriptor, 42)
                43 -> enableDirectImageProcessing = compositeDecoder.decodeBooleanElement(descriptor, 43)
                44 -> enableDirectAudioProcessing = compositeDecoder.decodeBooleanElement(descriptor, 44)
                45 -> enableDirectVideoProcessing = compositeDecoder.decodeBooleanElement(descriptor, 45)
                46 -> enableGoogleSearch = compositeDecoder.decodeBooleanElement(descriptor, 46)
                // This is the last known index; an index of 48 or beyond reaches the else branch
                // and throws UnknownFieldException.
                47 -> enableToolCall = compositeDecoder.decodeBooleanElement(descriptor, 47)
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }
        // Closing the structure lets the decoder finish it, for JSON by consuming the closing
        // brace; it runs only after the loop ends normally, not after an exception.
        compositeDecoder.endStructure(descriptor)
        // Every constructor argument is passed, so ModelConfigData's own parameter defaults never
        // apply on this path; an omitted element becomes the preset above.
        return ModelConfigData(
            id = id,
            name = name,
            apiKey = apiKey,
            apiEndpoint = apiEndpoint,
            modelName = modelName,
            apiProviderType = apiProviderType,
            useMultipleApiKeys = useMultipleApiKeys,
            apiKeyPool = apiKeyPool,
            currentKeyIndex = currentKeyIndex,
            keyRotationMode = keyRotationMode,
            hasCustomParameters = hasCustomParameters,
            maxTokensEnabled = maxTokensEnabled,
            temperatureEnabled = temperatureEnabled,
            topPEnabled = topPEnabled,
            topKEnabled = topKEnabled,
            presencePenaltyEnabled = presencePenaltyEnabled,
            frequencyPenaltyEnabled = frequencyPenaltyEnabled,
            repetitionPenaltyEnabled = repetitionPenaltyEnabled,
            maxTokens = maxTokens,
            temperature = temperature,
            topP = topP,
            topK = topK,
            presencePenalty = presencePenalty,
            frequencyPenalty = frequencyPenalty,
            repetitionPenalty = repetitionPenalty,
            customParameters = customParameters,
            contextLength = contextLength,
            maxContextLength = maxContextLength,
            enableMaxContextMode = enableMaxContextMode,
            summaryTokenThreshold = summaryTokenThreshold,
            enableSummary = enableSummary,
            enableSummaryByMessageCount = enableSummaryByMessageCount,
            summaryMessageCountThreshold = summaryMessageCountThreshold,
            mnnForwardType = mnnForwardType,
            mnnThreadCount = mnnThreadCount,
            llamaThreadCount = llamaThreadCount,
            llamaContextSize = llamaContextSize,
            llamaGpuLayers = llamaGpuLayers,
            llamaUseMmap = llamaUseMmap,
            llamaUseMlock = llamaUseMlock,
            llamaContextShift = llamaContextShift,
            llamaDraftModel = llamaDraftModel,
            hfToken = hfToken,
            enableDirectImageProcessing = enableDirectImageProcessing,
            enableDirectAudioProcessing = enableDirectAudioProcessing,
            enableDirectVideoProcessing = enableDirectVideoProcessing,
            enableGoogleSearch = enableGoogleSearch,
            enableToolCall = enableToolCall
        )
    }

    /**
     * Writes elements in ascending index order. id and name are written every time; each other
     * element is written when its value differs from the preset deserialize uses, or when the
     * format asks for defaults, as JSON does when configured with encodeDefaults.
     */
    override fun serialize(encoder: Encoder, value: ModelConfigData) {
        // The composite encoder from beginStructure receives every element call and is closed by
        // endStructure at the end.
        val compositeEncoder = encoder.beginStructure(descriptor)

        // 必填字段
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        // id and name have no preset check, so an empty id is still written, as an empty string.
        compositeEncoder.encodeStringElement(descriptor, 1, value.name)

        // 可选字段 - 值与默认值不同或要求编码默认值时才编码
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.apiKey != "") {
            // String != is structural equality, so only the exact empty string is skipped; a
            // single space is written.
            compositeEncoder.encodeStringElement(descriptor, 2, value.apiKey)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.apiEndpoint != "") {
            compositeEncoder.encodeStringElement(descriptor, 3, value.apiEndpoint)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.modelName != "") {
            compositeEncoder.encodeStringElement(descriptor, 4, value.modelName)
        }
        // Enum constants compare by identity; any provider other than the preset constant is
        // written through ProviderType's serializer.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.apiProviderType != ProviderType.NOUS) {
            compositeEncoder.encodeSerializableElement(descriptor, 5, com.cylaria.data.model.ProviderType.serializer(), value.apiProviderType)
        }
        // Flags whose preset is false are written only when true, unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.useMultipleApiKeys != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 6, value.useMultipleApiKeys)
        }
        // List equality is structural, so any empty list is skipped, not only the emptyList
        // instance; a pool with one entry is written with a freshly built ListSerializer.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.apiKeyPool != emptyList<ApiKeyEntry>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 7, kotlinx.serialization.builtins.ListSerializer(ApiKeyEntry.serializer()), value.apiKeyPool)
        }
        // A currentKeyIndex of 0 is left out and reads back as 0; 1 is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.currentKeyIndex != 0) {
            compositeEncoder.encodeIntElement(descriptor, 8, value.currentKeyIndex)
        }
        // The comparison is case-sensitive: "round_robin" differs from "ROUND_ROBIN" and is
        // written as given.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.keyRotationMode != "ROUND_ROBIN") {
            compositeEncoder.encodeStringElement(descriptor, 9, value.keyRotationMode)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.hasCustomParameters != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 10, value.hasCustomParameters)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.maxTokensEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 11, value.maxTokensEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.temperatureEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 12, value.temperatureEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.topPEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 13, value.topPEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.topKEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 14, value.topKEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || value.presencePenaltyEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 15, value.presencePenaltyEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || value.frequencyPenaltyEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 16, value.frequencyPenaltyEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || value.repetitionPenaltyEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 17, value.repetitionPenaltyEnabled)
        }
        // Int presets are compared exactly: 4096 is skipped and 4095 is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || value.maxTokens != 4096) {
            compositeEncoder.encodeIntElement(descriptor, 18, value.maxTokens)
        }
        // Float fields use compareTo instead of ==, so NaN counts as equal to NaN and -0.0f as
        // different from 0.0f; a temperature of NaN still differs from 1.0f and is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || value.temperature.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 19, value.temperature)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 20) || value.topP.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 20, value.topP)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || value.topK != 0) {
            compositeEncoder.encodeIntElement(descriptor, 21, value.topK)
        }
        // A presencePenalty of -0.0f compares as -1 against 0.0f and is written, so it reads back
        // as -0.0f rather than being dropped and replaced by the decode preset 0.0f.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || value.presencePenalty.compareTo(0.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 22, value.presencePenalty)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || value.frequencyPenalty.compareTo(0.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 23, value.frequencyPenalty)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 24) || value.repetitionPenalty.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 24, value.repetitionPenalty)
        }
        // Matched as raw text: "[]" is skipped, but "[ ]" or any other spelling of an empty array
        // is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 25) || value.customParameters != "[]") {
            compositeEncoder.encodeStringElement(descriptor, 25, value.customParameters)
        }
        // contextLength is skipped only when it is exactly 48.0f; 48.5f is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 26) || value.contextLength.compareTo(48.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 26, value.contextLength)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 27) || value.maxContextLength.compareTo(128.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 27, value.maxContextLength)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 28) || value.enableMaxContextMode != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 28, value.enableMaxContextMode)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 29) || value.summaryTokenThreshold.compareTo(0.70f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 29, value.summaryTokenThreshold)
        }
        // enableSummary starts as true, so the check is inverted and only false is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 30) || value.enableSummary != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 30, value.enableSummary)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 31) || value.enableSummaryByMessageCount != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 31, value.enableSummaryByMessageCount)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 32) || value.summaryMessageCountThreshold != 16) {
            compositeEncoder.encodeIntElement(descriptor, 32, value.summaryMessageCountThreshold)
        }

        // Indexes 33 to 42 follow the same rule, each against its own preset.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 33) || value.mnnForwardType != 0) {
            compositeEncoder.encodeIntElement(descriptor, 33, value.mnnForwardType)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 34) || value.mnnThreadCount != 4) {
            compositeEncoder.encodeIntElement(descriptor, 34, value.mnnThreadCount)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 35) || value.llamaThreadCount != 4) {
            compositeEncoder.encodeIntElement(descriptor, 35, value.llamaThreadCount)
        }
        // llamaContextSize shares the 4096 preset with maxTokens, but each index is checked
        // against its own value.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 36) || value.llamaContextSize != 4096) {
            compositeEncoder.encodeIntElement(descriptor, 36, value.llamaContextSize)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 37) || value.llamaGpuLayers != 0) {
            compositeEncoder.encodeIntElement(descriptor, 37, value.llamaGpuLayers)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 38) || value.llamaUseMmap != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 38, value.llamaUseMmap)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 39) || value.llamaUseMlock != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 39, value.llamaUseMlock)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 40) || value.llamaContextShift != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 40, value.llamaContextShift)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 41) || value.llamaDraftModel != "") {
            compositeEncoder.encodeStringElement(descriptor, 41, value.llamaDraftModel)
        }
        // An empty hfToken is omitted; any non-empty token is written like every other string.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 42) || value.hfToken != "") {
            compositeEncoder.encodeStringElement(descriptor, 42, value.hfToken)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 43) || value.enableDirectImageProcessing != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 43, value.enableDirectImageProcessing)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 44) || value.enableDirectAudioProcessing != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 44, value.enableDirectAudioProcessing)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 45) || value.enableDirectVideoProcessing != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 45, value.enableDirectVideoProcessing)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 46) || value.enableGoogleSearch != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 46, value.enableGoogleSearch)
        }
        // enableToolCall is the last element, so this is the last write before the structure
        // closes.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 47) || value.enableToolCall != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 47, value.enableToolCall)
        }

        // endStructure closes the object; with JSON it writes the closing brace after whichever
        // elements were written.
        compositeEncoder.endStructure(descriptor)
    }
}
