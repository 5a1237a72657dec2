/*
 * Detects taps on a group header until the pointer scope is cancelled. A long press makes the
 * group the action target and sets the long-pressed flag, and a tap flips the group's collapsed
 * entry. Markers that are not groups ignore both gestures.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 长按分组以打开分组设置，点击以切换分组折叠状态。
 */
suspend fun GroupLongPressHandler(
    pointerScope: PointerInputScope,
    item: ChatMarker,
    ungroupedText: String,
    groupActionTarget: MutableState<ChatListGroup?>,
    hasLongPressedGroup: MutableState<Boolean>,
    collapsedGroups: MutableState<Map<String, Boolean>>
) {
        pointerScope.detectTapGestures(
            onLongPress = {
                if (item is ChatListGroup) {
                    // 支持"全部对话(未分组)"分组长按
                    val isAllChatsGroup = item.group.name == ungroupedText
                    // Only groups with an id, or the group named ungroupedText, become targets;
                    // other groups with an empty id ignore the long press.
                    if (item.group.id.isNotEmpty() || isAllChatsGroup) {
                        groupActionTarget.value = item
                        // 标记已长按分组
                        hasLongPressedGroup.value = true
                    }
                }
            },
            onTap = {
                // 点击切换分组折叠状态
                if (item is ChatListGroup) {
                    // Writing a new map instead of changing the old one is what lets the state
                    // change be observed.
                    collapsedGroups.value = collapsedGroups.value.toMutableMap().apply {
                        // A missing entry counts as collapsed, so the first tap on group "a"
                        // stores false and expands it.
                        this[item.group.id] = !(this[item.group.id] ?: true)
                    }
                }
            }
        )
}
