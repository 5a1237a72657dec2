package com.cylaria.api.chat.brain

/**
 * Stamps the stored item with [str] as its id with the current time and persists the list.
 * Returns the updated item, or null when no item has that id.
 */
internal fun touchItem(fr: FollowUpManager, str: String): FollowUp? {
    val items = fr.loadFollowUps().toMutableList()
    val index = items.indexOfFirst { it.id == str }
    // An unknown id writes nothing to the file or the cache.
    if (index < 0) return null
    val item = items[index]
    val now = System.currentTimeMillis()
    val updated = item.copy(updatedAt = System.currentTimeMillis(), lastNotifiedAt = now)
    items[index] = updated
    // The whole list is rewritten, and the cache is updated only after the file write succeeds.
    fr.getStorageFile().writeText(FollowUpManager.gson.toJson(items))
    fr.cacheOpenFollowUps(items)
    return updated
}
