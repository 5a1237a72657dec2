/*
 * Records each text change as undo entries and starts a highlight parse for it. beforeTextChanged
 * saves the start and removed text, onTextChanged saves the inserted text and schedules the
 * parser, and afterTextChanged turns both into records and clears the redo list.
 */
package app.editor

import android.text.Editable
import android.text.TextWatcher

class TextChangeRecorder(private val editor: CodeEditText) : TextWatcher {
    private var changeStart = 0
    private var deletedText: String? = null
    private var insertedText: String? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // No state is captured while the editor applies an edit or while skipNextRecord is set.
        if (editor.isApplyingEdit || editor.skipNextRecord) return
        changeStart = start
        deletedText = s.subSequence(start, start + count).toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (editor.isApplyingEdit || editor.skipNextRecord) return
        insertedText = s.subSequence(start, start + count).toString()
        // Passes the removed length (before) and inserted length (count), which the parser takes
        // as changeEnd and changedCount.
        editor.codeParser.schedule(start, before, count)
        editor.onEditRecorded()
    }

    override fun afterTextChanged(s: Editable) {
        val records = editor.editRecords
        if (editor.isApplyingEdit) return
        // skipNextRecord suppresses exactly one change and is cleared here.
        if (editor.skipNextRecord) {
            editor.skipNextRecord = false
            return
        }

        // A replacement adds two records at the same start, DELETE before INSERT.
        if (deletedText != null && deletedText!!.isNotEmpty()) {
            records.add(EditRecord(EditType.DELETE, deletedText!!, changeStart))
        }
        if (insertedText != null && insertedText!!.isNotEmpty()) {
            records.add(EditRecord(EditType.INSERT, insertedText!!, changeStart))
        }

        // Any new recorded change clears the redo list.
        if (deletedText != null && deletedText!!.isNotEmpty()) {
            editor.redoRecords.clear()
        } else if (insertedText != null && insertedText!!.isNotEmpty()) {
            editor.redoRecords.clear()
        }

        deletedText = null
        insertedText = null
    }
}
