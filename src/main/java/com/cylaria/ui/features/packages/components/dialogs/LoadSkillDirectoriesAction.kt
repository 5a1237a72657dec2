/*
 * Fills availableSkills with the names of the immediate subdirectories of the skills directory and
 * skips plain files.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState
import com.cylaria.data.exporter.ImportExportManager
import java.io.File

/**
 * Action for loading skill directories from the file system.
 */
suspend fun loadSkillDirectoriesAction(
    importExportManager: ImportExportManager,
    availableSkills: MutableState<List<String>>
) {
    val skillsDir = File(importExportManager.skillsDirectory().path)
    // File.listFiles returns null when the path is missing or not a directory, which ends up as an
    // empty list.
    val directories = skillsDir.listFiles()?.filter { file ->
        file.isDirectory
    }
        ?.map { file -> file.name }
        ?: emptyList()
    availableSkills.value = directories
}
