/*
 * Node2 carrying raw identifier text, exposed as a plain JVM field.
 */
package app.expr

data class Identifier(@JvmField val text: String) : Node2
