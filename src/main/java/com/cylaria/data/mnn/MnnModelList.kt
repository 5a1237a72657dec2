package com.cylaria.data.mnn

import kotlinx.serialization.Serializable

/** A list of MNN models as one JSON object holds it; the models' serializer is its child (List<MnnModel>). */
@Serializable
data class MnnModelList(
    val models: List<MnnModel> = emptyList(),
)
