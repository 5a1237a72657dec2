/*
 * Defers one of three type computations until invoke is called, chosen by the kind passed in. Kind
 * 0 builds a type from the source's constructor, its parameters and its marker. Kind 1 wraps the
 * source's marker in a TypeTag. Any other kind wraps the source in a KotlinTypeWrapper.
 */
package types.substitution;

import types.core.ConstructorRef;
import types.core.DefaultBranchFetcher;
import types.core.SubstitutionDefaults;
import types.core.TypeBuilder;

import types.errors.ErrorKind;
import types.errors.ErrorTypes;
import types.errors.VarianceMode;

import callbacks.NullaryFunction;

import com.cylaria.util.MemoryListFlow;

import java.util.List;

import types.tags.Marker;
import types.tags.TypeTag;

public final class LazyTypeComputation implements NullaryFunction {
    public final int kind;
    public final TypeSource type;

    public LazyTypeComputation(TypeSource kotlinType, int i) {
        this.kind = i;
        this.type = kotlinType;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        TypeSource kotlinType = this.type;
        switch (i) {
            case 0:
                Marker unsafeSubstitutionMarker = kotlinType.getMarker();
                MemoryListFlow handleLowerBound = new MemoryListFlow(2, this);
                VarianceMode typeVariance = DefaultBranchFetcher.downstream;
                // An error-typed source skips construction and yields an UNABLE_TO_SUBSTITUTE_TYPE
                // error type that carries the source's string form.
                if (ErrorTypes.isErrorType(kotlinType)) {
                    return ErrorTypes.createErrorType(ErrorKind.UNABLE_TO_SUBSTITUTE_TYPE, kotlinType.toString());
                }
                ConstructorRef typeConstructor = kotlinType.getTypeConstructor();
                if (typeConstructor == null) {
                    // A missing constructor calls fail with 12 and a missing marker with 13; the
                    // throw null that follows ends the branch even if fail returns.
                    DefaultBranchFetcher.fail(12);
                    throw null;
                } else if (unsafeSubstitutionMarker == null) {
                    DefaultBranchFetcher.fail(13);
                    throw null;
                } else {
                    // The constructor's parameters become the argument list, and create gets the
                    // default mode, the marker and handleLowerBound.
                    List list = DefaultBranchFetcher.toList(typeConstructor.getParameters());
                    SubstitutionDefaults.Companion.getClass();
                    return TypeBuilder.create(SubstitutionDefaults.defaultMode, typeConstructor, list, false, unsafeSubstitutionMarker, handleLowerBound);
                }
            case 1:
                return new TypeTag(kotlinType.getMarker());
            default:
                return new KotlinTypeWrapper(kotlinType);
        }
    }
}
