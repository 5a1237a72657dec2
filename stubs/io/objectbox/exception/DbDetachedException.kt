package io.objectbox.exception

/**
 * STAND-IN for ObjectBox's exception of the same name (see [io.objectbox.BoxStore]): a relation
 * was resolved on an entity that was never put into or read from a store.
 */
class DbDetachedException(message: String = "Entity is not attached to a BoxStore") : RuntimeException(message)
