/*
 * Acts as a no-argument callback whose meaning depends on kind, and casts target to match. Kind 0
 * removes the item at index from a list held in state. Kind 1 resolves the Java type argument at
 * index for a reflected type. Kind 2 reads a plain list, and any other kind reads a declaration's
 * parameter list.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import descriptors.ParameterizedDeclaration
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import typeinfo.ReflectedType
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

class TypeArgumentLambda(
    private val target: Any,
    private val index: Int,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // A fresh list is built and assigned, so the state receives a new value instead of
                // being mutated in place. An index out of range throws.
                val state = target as MutableState<List<Any?>>
                val list = state.value.toMutableList()
                list.removeAt(index)
                state.value = list
                return Unit
            }
            1 -> {
                val reflectedType = (target as () -> ReflectedType).invoke()
                // This is lazy, so arguments are only extracted when the ParameterizedType branch
                // actually reads them.
                val arguments by lazy(LazyThreadSafetyMode.PUBLICATION) {
                    (reflectedType.javaTypeProvider?.invoke() as? ParameterizedType)
                        ?.actualTypeArguments?.toList().orEmpty()
                }
                val rawType = reflectedType.javaTypeProvider?.invoke()
                // Class：数组取组件类型，否则为 Object
                if (rawType is Class<*>) {
                    // For a plain class, an array yields its component type (for example int[]
                    // gives int). Any other class yields Object, whatever the index.
                    return if (rawType.isArray) rawType.componentType else Any::class.java
                }
                // GenericArrayType（如 T[]）→ 返回 int=0 的组件类型
                if (rawType is GenericArrayType) {
                    // A generic array has exactly one argument, its component type, so any index
                    // other than 0 is rejected.
                    if (index != 0) {
                        throw KotlinReflectionInternalError("Array type has been queried for a non-0th argument: $reflectedType")
                    }
                    return rawType.genericComponentType
                }
                // ParameterizedType → 返回指定索引的类型参数
                if (rawType !is ParameterizedType) {
                    throw KotlinReflectionInternalError("Non-generic type has been queried for arguments: $reflectedType")
                }
                val actual = arguments[index]
                // 通配符 → 返回第一个下界或上界
                if (actual is WildcardType) {
                    // A wildcard resolves to its lower bound if present, otherwise its upper
                    // bound. For example, "? super Number" gives Number, and an unbounded "?"
                    // gives Object.
                    return actual.lowerBounds.firstOrNull() ?: actual.upperBounds.first()
                }
                return actual
            }
            // Kind 2 does a direct lookup; an index out of range throws.
            2 -> return (target as List<*>)[index]
            else -> return (target as ParameterizedDeclaration).parameterList()[index]
        }
    }
}
