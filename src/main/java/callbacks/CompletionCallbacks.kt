package callbacks

import androidx.compose.runtime.MutableState
import editor.EditorView

/**
 * The editor's change callback (MemoryScreenCallbacks, kind 5): after each change [text] takes the
 * editor's text, [caret] the cursor position, and [canUndo]/[canRedo] whether its edit history
 * has a step to undo or redo.
 */
class CompletionCallbacks(
    private val view: EditorView,
    private val text: MutableState<Any?>,
    private val caret: MutableState<Any?>,
    private val canUndo: MutableState<Any?>,
    private val canRedo: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        text.value = value as String
        caret.value = view.selectionStart
        canUndo.value = view.editRecords.isNotEmpty()
        canRedo.value = view.redoRecords.isNotEmpty()
        return Unit
    }
}
