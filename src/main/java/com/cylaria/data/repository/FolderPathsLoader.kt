/*
 * Lists the distinct folder paths of all stored memories, in order of first appearance. A null
 * path becomes the localized uncategorized label, which merges with any real folder of the same
 * name.
 */
package com.cylaria.data.repository

import com.cylaria.R
import com.cylaria.util.AppLog

/**
 * 获取唯一的文件夹路径用于分类目录
 * 确保所有记忆的唯一分类都显示出来
 * 将 null 视为 "未分类"
 */
fun MemoryRepository.getAllFolderPaths(): List<String> {
    // Loads every memory in the box just to read its folder path.
    val allMemories = memoryBox.all
    AppLog.debug("MemoryRepository", "getAllFolderPaths: Total memories: ${allMemories.size}")
    
    val folderPaths = allMemories.map { memory ->
        val folderPath = memory.folderPath
        if (folderPath == null) {
            context.getString(R.string.memory_uncategorized)
        } else {
            folderPath
        }
    }.distinct()

    AppLog.debug("MemoryRepository", "getAllFolderPaths: Unique folders: $folderPaths")
    return folderPaths
}
