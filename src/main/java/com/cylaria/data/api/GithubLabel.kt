package com.cylaria.data.api

import kotlinx.serialization.Serializable

/** A label of a GitHub issue as the REST API returns it. */
@Serializable
data class GithubLabel(val name: String, val color: String = "")
