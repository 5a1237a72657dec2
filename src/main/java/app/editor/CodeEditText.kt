package app.editor

import android.content.Context
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.EditText

/**
 * The app's code editor: an EditText that CodeParser colors one character at a time and whose
 * edits TextChangeRecorder keeps as undo records. Written from its callers.
 */
class CodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {
    @Volatile var isApplyingEdit = false
    @Volatile var skipNextRecord = false
    val editRecords = ArrayList<EditRecord>()
    val redoRecords = ArrayList<EditRecord>()
    val codeParser = CodeParser(this)
    private var codeColors = IntArray(0)

    init {
        addTextChangedListener(TextChangeRecorder(this))
    }

    // The color array CodeParser writes into, at least as long as the text.
    fun getCodeColors(): IntArray {
        val length = text?.length ?: 0
        if (codeColors.size < length) codeColors = codeColors.copyOf(length)
        return codeColors
    }

    fun onEditRecorded() {
        getCodeColors()
    }

    // CodeParser calls this from its thread once a parse is done: the colors go on the text as
    // spans, one span per run of one color, on the UI thread.
    override fun postInvalidate() {
        post {
            val editable = text ?: return@post
            editable.getSpans(0, editable.length, ForegroundColorSpan::class.java).forEach { editable.removeSpan(it) }
            val colors = getCodeColors()
            var start = 0
            while (start < editable.length) {
                var end = start + 1
                while (end < editable.length && colors[end] == colors[start]) end++
                if (colors[start] != 0) editable.setSpan(ForegroundColorSpan(colors[start]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = end
            }
        }
    }

    /** Inserts [s] at [index] of the text (TextActionCallback). */
    fun insertText(index: Int, s: String) {
        text?.insert(index, s)
    }

    /** Hands the whole text to [callback] after each change (the memory screens' editor, MemoryScreenCallbacks). */
    fun setCompletionCallback(callback: (Any?) -> Any?) {
        addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { callback(s?.toString().orEmpty()) }
        })
    }
}

enum class EditType { INSERT, DELETE }

// One undo step: what was inserted or deleted, and where.
data class EditRecord(val type: EditType, val text: String, val start: Int)
