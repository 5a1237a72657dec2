package app.expr

/** A token of the condition expression language, produced by the tokenizer and read by the parser. */
interface Node2

/** Marks the end of the token list; the parser's lookahead returns it past the last token. */
data object EndToken : Node2

/** The keyword null. */
data object NullToken : Node2
