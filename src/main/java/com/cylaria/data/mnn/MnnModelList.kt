package com.cylaria.data.mnn

import kotlinx.serialization.Serializable

/** The class whose one element is a list of MNN models (its child serializer, McpDependencyFactory case 21). */
@Serializable
data class MnnModelList(
    val models: List<MnnModel>,
)
