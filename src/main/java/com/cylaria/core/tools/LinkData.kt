package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** A link found on a visited page. */
@Serializable
data class LinkData(val url: String, val text: String)

/** The visit_web result under the name of its serializer. */
typealias VisitWebResultData = PageContent
