/*
 * Immutable action record: a type, params, an optional message, and optional form state and form
 * name.
 */
package com.cylaria.ui.features.agents.genui

data class ActionEvent(
  val type: String,
  val params: Map<String, Any?>,
  val humanFriendlyMessage: String?,
  val formState: Map<String, Any?>? = null,
  val formName: String? = null
)
