package io.objectbox.annotation

/**
 * STAND-IN for ObjectBox's @Entity (io.objectbox:objectbox-java). ObjectBox's JVM native library
 * cannot be had on this machine's processor (see [io.objectbox.BoxStore]); the stand-in store
 * keeps any class so marked.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Entity
