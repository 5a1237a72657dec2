/*
 * Read-only reflected property whose GetterImpl is created lazily once and then returned both as
 * accessorDescriptor and as getter.
 */
package app.reflect.impl

import callbacks.QuaternaryFunction
import app.reflect.descriptors.FlowWrapper

open class ReflectedPropertyGetter(
    container: MaintainAction,
    descriptor: FlowWrapper,
    overriddenStorage: MediaInfo
) : ReflectedProperty(container, descriptor, overriddenStorage) {
    val getterValue = lazy(LazyThreadSafetyMode.PUBLICATION) {
        GetterImpl(this)
    }

    final override val accessorDescriptor: SaveLanguageCoroutine get() = getterValue.value

    /**
     * Open so subclasses can return their own type; withOverriddenStorage delegates here, so
     * overriding this one method changes both.
     */
    open fun copyWithOverriddenStorage(overriddenStorage: MediaInfo): ReflectedPropertyGetter =
        ReflectedPropertyGetter(container, descriptor, overriddenStorage)

    final override val getter: QuaternaryFunction<*> get() = getterValue.value

    override fun withOverriddenStorage(overriddenStorage: MediaInfo): StorageAwareCallable =
        copyWithOverriddenStorage(overriddenStorage)
}
