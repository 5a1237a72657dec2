/*
 * Installs a skill by key while marking it as in progress, then refreshes the installed status.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.R
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SkillMarketViewModel.installSkillAction(key: String) {
    // The key stays in installingKeys for the whole attempt, and the finally removes it on success
    // or failure.
    installingKeys.value = installingKeys.value + key
    try {
        // Keys containing clawhub.ai go through the archive download on the IO dispatcher; any
        // other key goes to the repository install.
        val resultMsg = if (key.contains("clawhub.ai")) {
            withContext(Dispatchers.IO) {
                downloadSkillZip(key)
            }
        } else {
            skillRepository.install(key)
        }
        // 安装成功后直接刷新本地列表（上游 skillRepository.install 已经安装完毕）
        android.widget.Toast.makeText(context, resultMsg, android.widget.Toast.LENGTH_LONG).show()
        // The toast above shows whatever message came back, including failure text returned by
        // downloadSkillZip, and the key is still added to pendingKeys.
        pendingKeys.value = pendingKeys.value + key
        refreshStatus()
    } catch (e: Exception) {
        errorMessage.value = context.getString(R.string.skillmarket_install_failed, e.message ?: "")
        AppLog.errorWithThrowable("SkillMarketViewModel", "Failed to install skill from $key", e)
    } finally {
        installingKeys.value = installingKeys.value - key
    }
}
