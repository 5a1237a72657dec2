package com.cylaria.data.api

import kotlinx.serialization.Serializable

/**
 * Request body for creating a reaction
 */
@Serializable
data class CreateReactionRequest(
  val content: String
) {
  /**
   * An empty companion lets extensions be declared on CreateReactionRequest.Companion.
   */
  companion object
}
