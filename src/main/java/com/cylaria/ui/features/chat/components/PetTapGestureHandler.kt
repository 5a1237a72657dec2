package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * @file PetTapGestureHandler.kt
 * 宠物组件手势处理
 * 作用：检测用户点击事件
 */
suspend fun PetTapGestureHandler(pointerScope: PointerInputScope, onPetTapped: () -> Unit) {
        // 点击时回调 onPetTapped
        pointerScope.detectTapGestures(
            onTap = {
                onPetTapped()
            }
        )
}
