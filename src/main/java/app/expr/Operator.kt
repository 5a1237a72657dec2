/*
 * Node2 carrying an operator's source text as a plain JVM field.
 */
package app.expr

data class Operator(@JvmField val op: String) : Node2
