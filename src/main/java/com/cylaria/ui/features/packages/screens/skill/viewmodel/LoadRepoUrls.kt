package com.cylaria.ui.features.packages.screens.skill.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.cylaria.data.skill.SkillRepository.InstalledSkill

/**
 * Loads the installed skill entries on the IO dispatcher, collects their keys and the
 * repo URLs stored in each entry's .cylaria_repo_url file, and updates the view model.
 */
class LoadRepoUrls(private val viewModel: SkillViewModel) {

    /**
     * A failed listing yields an empty map, so both ownerKeys and repoUrls are then replaced with
     * empty sets rather than left at their old values.
     */
    suspend operator fun invoke() {
        val entries = withContext(Dispatchers.IO) {
            try {
                viewModel.skillMarket.entries().all()
            } catch (e: Exception) {
                emptyMap<String, InstalledSkill>()
            }
        }
        val keys = entries.keys.toSet()
        val urls = mutableListOf<String>()

        for (entry in entries.values) {
            try {
                val file = entry.path.resolve(".cylaria_repo_url")
                if (file.exists() && file.isFile) {
                    // Trimming drops a trailing newline; a file with only whitespace adds nothing.
                    val u = file.readText().trim()
                    if (u.isNotBlank()) {
                        urls.add(u)
                    }
                }
            } catch (e: Exception) {
                // An unreadable URL file is skipped
            }
        }

        viewModel.ownerKeys.value = keys
        // Entries sharing one URL collapse into a single value.
        viewModel.repoUrls.value = urls.toSet()
    }
}
