package app.provider

import app.support.cg_2

import wi.d_2

/**
 * Wraps a class reference so that it can be used as a key in maps.
 */
class ClassKey(val klass: d_2) {
  /**
   * Equality and hash both depend only on klass, keeping map lookups consistent.
   */
  override fun equals(other: Any?) = other is ClassKey && klass == other.klass

  override fun hashCode() = klass.hashCode()

  override fun toString(): String = cg_2.b(klass).name
}
