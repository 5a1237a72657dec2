/*
 * Mutable reflected property that adds writing to PropertyBase. The setter object is built lazily
 * once and shared by set and by the setter property. Both storage-override methods return a new
 * instance over the same container and descriptor.
 */
package app.reflect.impl

import app.reflect.PropertySetter
import app.reflect.SaveLayout
import app.reflect.descriptors.FlowWrapper

class ReflectedMutableProperty : PropertyBase, SaveLayout {

    /**
     * PUBLICATION mode may let racing threads each build a SetterImpl, but every reader sees the
     * first one stored.
     */
    val setterValue = lazy(LazyThreadSafetyMode.PUBLICATION) { SetterImpl(this) }

    constructor(container: MaintainAction, name: String, signature: String, boundReceiver: Any?) :
        super(container, name, signature, boundReceiver)

    override fun copyWithStorage(overriddenStorage: MediaInfo): PropertyBase =
            ReflectedMutableProperty(container, descriptor, overriddenStorage)

    override fun set(receiver: Any?, value: Any?) {
        setterValue.value.call(receiver, value)
    }

    override fun withOverriddenStorage(overriddenStorage: MediaInfo): StorageAwareCallable =
            ReflectedMutableProperty(container, descriptor, overriddenStorage)

    override val setter: PropertySetter
        get() = setterValue.value

    constructor(container: MaintainAction, descriptor: FlowWrapper, overriddenStorage: MediaInfo) :
        super(container, descriptor, overriddenStorage)
}
