package app.expr

/**
 * Holds a raw String rather than a StrValue; equal text gives equal nodes.
 */
data class StringLiteral(val value: String) : Node
