package app.expr

/**
 * A token of the expression tokenizer (fenbetra.Tokenizer.tokenize), read by the token parser.
 */
interface Node2

/** The same token type under the name the Kotlin token classes use. */
typealias Node = Node2

/** Ends every token list. */
object EndToken : Node2

/** The keyword `null`. */
object NullToken : Node2
