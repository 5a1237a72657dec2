/*
 * Node2 holding a string literal's text, exposed as a JVM field.
 */
package app.expr

data class StringLiteral(@JvmField val value: String) : Node2
