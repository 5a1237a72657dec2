package editor

/** The code editor view the memory screens' AndroidView factory (MemoryScreenCallbacks) makes. */
typealias EditorView = app.editor.CodeEditText
