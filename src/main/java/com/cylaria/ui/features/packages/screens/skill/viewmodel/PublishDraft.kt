package com.cylaria.ui.features.packages.screens.skill.viewmodel

/**
 * 发布草稿。
 */
data class PublishDraft(
    val title: String,
    val description: String,
    val repositoryUrl: String
)
