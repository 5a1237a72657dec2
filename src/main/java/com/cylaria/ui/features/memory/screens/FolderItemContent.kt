package com.cylaria.ui.features.memory.screens

import androidx.compose.animation.core.f_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.l_2
import callbacks.NullaryFunction
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import com.cylaria.data.repository.RepositoryAction
import com.cylaria.ui.features.chat.components.StateSetterLambda

/**
 * Content of the lazy list item that shows one folder row.
 */
class FolderItemContent(
    private val item: FolderNode,
    private val index: Int,
    private val selectedId: String,
    private val isPinned: Boolean,
    private val isHighlighted: Boolean,
    private val onDelete: StateSetterLambda,
    private val onSelect: UnaryFunction,
    private val onRename: StateSetterLambda,
) : TernaryFunction {

    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = p3 as Int
        // When bits 1 and 2 (mask 6) of changed are both zero, 4 is added if impl.g(scope) is
        // true, otherwise 2.
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as ComposerImpl).g(scope)) 4 else 2)
        } else {
            changed
        }
        // 0x13 is 19, covering bits 1, 2 and 16. The body is bypassed only when the masked value
        // is 18, bits 2 and 16, and F() returns true.
        if ((dirty and 0x13) == 18 && (composer as ComposerImpl).F()) {
            composer.S()
        } else {
            val name = item.name
            val fullPath = item.fullPath
            // Selection is decided by full path, not by index, so every row whose fullPath equals
            // selectedId shows as selected.
            val isSelected = selectedId == fullPath
            val impl = composer as ComposerImpl

            // Remembered click actions, recreated when their callback or the item changes
            val deleteChanged = impl.g(onDelete) or impl.i(item)
            var rememberedDelete = impl.O()
            val empty = l_2.a
            // A new RepositoryAction is created when either check reports a change or when
            // impl.O() returned l_2.a. Otherwise the earlier instance is reused.
            if (deleteChanged || rememberedDelete === empty) {
                rememberedDelete = RepositoryAction(17, onDelete, item)
                impl.i0(rememberedDelete)
            }
            val deleteAction = rememberedDelete as NullaryFunction
            val selectChanged = impl.g(onSelect) or impl.i(item)
            var rememberedSelect = impl.O()
            if (selectChanged || rememberedSelect === empty) {
                rememberedSelect = RepositoryAction(18, onSelect, item)
                impl.i0(rememberedSelect)
            }
            val selectAction = rememberedSelect as NullaryFunction
            val renameChanged = impl.g(onRename) or impl.i(item)
            var rememberedRename = impl.O()
            if (renameChanged || rememberedRename === empty) {
                rememberedRename = RepositoryAction(19, onRename, item)
                impl.i0(rememberedRename)
            }
            val renameAction = rememberedRename as NullaryFunction
            // The placement spec and the animate element are built again on every pass; only the
            // three actions are kept.
            val placementSpec = f_2.k(300, 0, null, 6)
            val animateItemNode = LazyLayoutAnimateItemElement(null, placementSpec, null)
            FolderRow(
                name,
                fullPath,
                index,
                isSelected,
                isPinned,
                isHighlighted,
                deleteAction,
                selectAction,
                renameAction,
                animateItemNode,
                impl,
                0,
                0
            )
        }
        return Unit
    }

}
