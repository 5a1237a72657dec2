package app.editor

/**
 * What a code-editing dialog keeps in its state for its insert callbacks (TextActionCallback): the
 * editor, whose codeText is the CodeEditText they edit.
 */
class CallbackHolder(codeText: CodeEditText) {
    val editor = Editor(codeText)

    class Editor(val codeText: CodeEditText)
}
