package io.objectbox.annotation

/**
 * STAND-IN for ObjectBox's @Id (see [io.objectbox.BoxStore]): marks the entity's Long id field,
 * which the stand-in box assigns on the first put.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Id
