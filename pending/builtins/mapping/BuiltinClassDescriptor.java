/*
 * Builds, once in the class initializer, a single abstract class descriptor with default
 * visibility. It is placed in a package fragment for SaveBotContinuation.COROUTINES_PACKAGE in the
 * default module and named after the short name of SaveBotContinuation.CONTINUATION_CLASS. It then
 * gets one type parameter T and a type constructor over that parameter, and the finished builder
 * is shared through DESCRIPTOR.
 */
package builtins.mapping;

import collections.CollectionUtils;

import descriptors.ClassDescriptorBuilder;
import descriptors.ConstructorDescriptor;
import descriptors.ManualTriggerSpec;

import fragments.PackageFragment;

import model.SaveLanguageCoroutine;
import model.Visibilities;
import model.Visibility;

import modules.ModuleDescriptor;
import modules.ModuleRegistry;

import names.FqName;
import names.Name;

import storage.StorageManager;

import types.AnimDirection;
import types.ClassTypeConstructor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BuiltinClassDescriptor {
    public static final ClassDescriptorBuilder DESCRIPTOR;

    static {
        ModuleRegistry builtins = ModuleRegistry.INSTANCE;
        ModuleDescriptor module = ModuleRegistry.DEFAULT_MODULE;
        FqName fName = SaveBotContinuation.COROUTINES_PACKAGE;
        PackageFragment fragment = new PackageFragment(module, fName, 1);
        DESCRIPTOR = new ClassDescriptorBuilder(fragment, SaveBotContinuation.CONTINUATION_CLASS.fqName.shortName(), StorageManager.DEFAULT);
        ClassDescriptorBuilder descriptor = DESCRIPTOR;
        SaveLanguageCoroutine coroutine = SaveLanguageCoroutine.ABSTRACT;
        descriptor.modality = coroutine;
        Visibility descVis = Visibilities.DEFAULT;
        descriptor.visibility = descVis;

        // type parameter T
        AnimDirection variance = AnimDirection.IN_VARIANCE;
        // T is declared with IN_VARIANCE at index 0, the only position, since it is the sole
        // parameter.
        ManualTriggerSpec typeParameter = ManualTriggerSpec.create(
                descriptor,
                variance,
                Name.identifier("T"),
                0,
                StorageManager.DEFAULT);
        List classes = CollectionUtils.listOf(typeParameter);
        // Type parameters may be set only once; a builder that already has them makes class
        // initialization fail with IllegalStateException.
        if (descriptor.typeParameters != null)
                throw new IllegalStateException("Type parameters are already set for " + descriptor.getName());
        descriptor.typeParameters = new ArrayList(classes);
        // Created after the parameter list is stored, because it reads descriptor.typeParameters;
        // building it earlier would capture the old value.
        descriptor.typeConstructor = new ClassTypeConstructor(descriptor, descriptor.typeParameters, descriptor.supertypes, descriptor.storage);

        for (Object it : Collections.EMPTY_SET) {
            ((ConstructorDescriptor) it).returnType = descriptor.getDefaultType();
        }
    }
}
