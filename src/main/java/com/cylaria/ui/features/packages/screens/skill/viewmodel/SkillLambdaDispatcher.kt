package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.data.model.ModelConfig

/**
 * One-argument callback picked by [id]: as a row key it gives a model config's id and any other
 * element as it is; as a value-change callback its result is dropped, so it changes nothing.
 */
class SkillLambdaDispatcher(private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = if (value is ModelConfig) value.id else value
}
