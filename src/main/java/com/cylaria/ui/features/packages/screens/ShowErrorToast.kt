/*
 * Shows the error as a long toast, then sets the view model's error message to null so the error
 * counts as handled.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.widget.Toast
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel

/**
 * 显示 Toast 错误消息并清除错误状态
 */
private suspend fun ShowErrorToast(
    context: Context,
    error: String,
    viewModel: SkillViewModel
) {
    Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    viewModel.errorMessage.value = null
}
