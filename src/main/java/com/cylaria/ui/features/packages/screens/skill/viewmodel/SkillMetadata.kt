package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 技能元数据。
 */
@Serializable
@SerialName("com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel.SkillMetadata")
data class SkillMetadata(
    val description: String = "",
    val repositoryUrl: String,
    val category: String = "",
    val tags: String = "",
    val version: String = ""
)
