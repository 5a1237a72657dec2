/*
 * Computes one of two built-in tables on demand, chosen by kind. Kind 0 gives the package views
 * for the built-ins, collections, ranges and annotation packages, in that order. Any other kind
 * pairs each LoadAllBotsContinuation entry's element type with its array type. Both read the
 * Builtins instance passed in, so they depend on its module and its class lookup.
 */
package builtins.mapping;

import callbacks.NullaryFunction;

import model.BackupMutex;

import types.SimpleType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

public final class MappingFactory implements NullaryFunction {
    public final int kind;


    public final Builtins module;

    public MappingFactory(Builtins module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Builtins thisRef = this.module;
        switch (kind) {
            case 0:
                // Arrays.asList returns a fixed-size list, so callers cannot add or remove
                // packages.
                return Arrays.asList(new BackupMutex[]{
                        thisRef.getBuiltInsModule().getPackage(SaveBotContinuation.BUILT_INS_PACKAGE),
                        thisRef.getBuiltInsModule().getPackage(SaveBotContinuation.COLLECTIONS_PACKAGE),
                        thisRef.getBuiltInsModule().getPackage(SaveBotContinuation.RANGES_PACKAGE),
                        thisRef.getBuiltInsModule().getPackage(SaveBotContinuation.ANNOTATION_PACKAGE)});
            default:
                EnumMap res = new EnumMap<>(LoadAllBotsContinuation.class);
                HashMap forwardMapping = new HashMap();
                HashMap reverseMapping = new HashMap();
                // Each entry's typeName and arrayTypeName are looked up as built-in classes and
                // reduced to their default types. If two entries share a type, the later entry
                // overwrites the earlier one in the forward and reverse maps.
                for (Object lazyDescriptor : LoadAllBotsContinuation.values()) {
                    LoadAllBotsContinuation enumClass = (LoadAllBotsContinuation) lazyDescriptor;
                    String typeName = enumClass.typeName.asString();
                    SimpleType s4SharedType = thisRef.getBuiltInClassByName(typeName).getDefaultType();
                    String arrayTypeName = enumClass.arrayTypeName.asString();
                    SimpleType s4Sharedtype2 = thisRef.getBuiltInClassByName(arrayTypeName).getDefaultType();
                    res.put(enumClass, s4Sharedtype2);
                    forwardMapping.put(s4SharedType, s4Sharedtype2);
                    reverseMapping.put(s4Sharedtype2, s4SharedType);
                }
                return new TypeMappings(res, forwardMapping, reverseMapping);
        }
    }
}
