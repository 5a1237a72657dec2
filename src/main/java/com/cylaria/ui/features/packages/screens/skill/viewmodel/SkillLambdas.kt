package com.cylaria.ui.features.packages.screens.skill.viewmodel

/**
 * A click handler that captures nothing (GenUiLambda2 body 8 builds it once, whatever plugin it
 * shows), so it has nothing to act on and does nothing.
 */
class SkillLambdas(val id: Int) : () -> Unit {
    override fun invoke() {}
}
