/*
 * Returns the repository's folder list; loadFolders calls it on the IO dispatcher.
 */
package com.cylaria.ui.features.memory.viewmodel

internal suspend fun MemoryViewModel.fetchFolders(): List<String> = repository.getFolders()
