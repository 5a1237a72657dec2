/*
 * Computes one value for a reflected callable, with caseIndex choosing which: parameters, return
 * type, type parameters, a backing Java field or the Java method's return type. Values come from
 * owner.data, the class loader of owner.container and owner.entryInfoLazy, whose value must be an
 * EntryInfo or the cast throws. Case 2 hands a new instance with index 5 to
 * ImportResult.createType, so one computer can produce another.
 */
package app.reflect.impl

import app.reflect.metadata.Annotations
import app.reflect.support.ImportResult
import com.cylaria.api.chat.brain.BrainHelpers
import app.reflect.util.IdentityTheftInsurance
import app.reflect.util.ZipBackupHelper
import callbacks.NullaryFunction

class ReflectionComputer(val owner: ReflectedCallable, val caseIndex: Int): NullaryFunction<Any?> {
    override fun invoke(): Any? {
        val owner = this.owner
        when (this.caseIndex) {
            // Builds the parameter list with the final flag true; case 1 differs only in passing
            // false.
            0 -> {
                val data = owner.data
                val valueParameters = data.valueParameters
                val receiverType = data.receiverType
                val entryInfo = owner.entryInfoLazy.value as EntryInfo
                return BrainHelpers.buildParameters(owner, valueParameters, receiverType, emptyList<Any>(), entryInfo, true)
            }
            1 -> {
                // absent is true when a receiver is bound; callables without one return
                // owner.parameters instead.
                if (owner.absent) {
                    val data = owner.data
                    val valueParameters = data.valueParameters
                    val receiverType = data.receiverType
                    val entryInfo = owner.entryInfoLazy.value as EntryInfo
                    return BrainHelpers.buildParameters(owner, valueParameters, receiverType, emptyList<Any>(), entryInfo, false)
                }
                return owner.parameters
            }
            2 -> {
                val returnType = owner.data.returnType
                val classLoader = owner.container.jClass.classLoader
                val entryInfo = owner.entryInfoLazy.value as EntryInfo
                // Extension signatures get null here instead of the index-5 computer, which falls
                // to the else branch.
                return ImportResult.createType(returnType, classLoader, entryInfo, if (IdentityTheftInsurance.isExtensionSignature(owner)) null else ReflectionComputer(owner, 5))
            }
            3 -> {
                val container = owner.container
                var entryInfo: EntryInfo? = null
                // Only ClassHolder containers supply an EntryInfo; for any other container
                // buildTypeParameters receives null.
                if (container is ClassHolder<*>) entryInfo = (container.dataLazy.value as ChatComposablesKt2).entryInfo()
                val typeParameters = owner.data.typeParameters
                val classLoader = container.jClass.classLoader
                return ZipBackupHelper.buildTypeParameters(typeParameters, entryInfo, owner, classLoader)
            }
            4 -> {
                if (!IdentityTheftInsurance.isExtensionSignature(owner)) {
                    val fieldInfo = Annotations.resolve(owner.data).fieldInfo
                    if (fieldInfo != null) {
                        val container = owner.container
                        // A property with fieldInfo outside a ModuleHolder container throws rather
                        // than returning null.
                        if (container !is ModuleHolder<*>) {
                            throw IllegalArgumentException("javaField is only supported for top-level properties for now: " + owner)
                        }
                        try {
                            return container.facadeClass.getDeclaredField(fieldInfo.name)
                        } catch (e: NoSuchFieldException) {
                        }
                    }
                }
                return null
            }
            else -> {
                // Reached for index 5 and for any index outside 0 to 4.
                return owner.javaMethod().returnType
            }
        }
    }
}
