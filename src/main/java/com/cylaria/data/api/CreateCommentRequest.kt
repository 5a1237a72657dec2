package com.cylaria.data.api

import kotlinx.serialization.Serializable

/** Body of "create an issue comment". */
@Serializable
data class CreateCommentRequest(val body: String)
