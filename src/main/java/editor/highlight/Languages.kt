package editor.highlight

/**
 * The editor's languages by lower-case name, as CodeParser looks its rules up. Written from its
 * callers: BaseLanguageSpec gives the C-style comments; the keyword set is JavaScript's.
 */
object Languages {
    @JvmField
    val languages: Map<String, LanguageSpec> = mapOf("javascript" to object : BaseLanguageSpec() {
        override fun getName() = "javascript"
        override fun getKeywords(): List<Any?> = emptyList()
        override fun getDelimiters(): Set<String> = setOf(
            "break", "case", "catch", "class", "const", "continue", "default", "delete", "do", "else",
            "export", "extends", "false", "finally", "for", "function", "if", "import", "in", "instanceof",
            "let", "new", "null", "return", "switch", "this", "throw", "true", "try", "typeof", "undefined",
            "var", "void", "while", "async", "await", "yield",
        )
        override fun getTypeNames(): Set<String> = setOf("Array", "Object", "String", "Number", "Boolean", "Promise", "Map", "Set", "JSON", "Math")
    })
}
