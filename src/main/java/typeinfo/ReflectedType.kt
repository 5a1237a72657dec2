package typeinfo

import java.lang.reflect.Type

/** A reflected type that may know the Java type it stands for. */
interface ReflectedType {
    /** Computes the Java type; null when the type has none. */
    val javaTypeProvider: (() -> Type)?
}
