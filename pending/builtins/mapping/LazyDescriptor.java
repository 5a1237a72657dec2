/*
 * Names a child of SaveBotContinuation.BUILT_INS_PACKAGE for one LoadAllBotsContinuation entry:
 * kind 0 uses the entry's typeName, and any other kind uses its arrayTypeName.
 */
package builtins.mapping;

import callbacks.NullaryFunction;

public final class LazyDescriptor implements NullaryFunction {
    public final int kind;
    public final LoadAllBotsContinuation entry;

    public LazyDescriptor(LoadAllBotsContinuation entry, int kind) {
        this.kind = kind;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SaveBotContinuation.BUILT_INS_PACKAGE.child(this.entry.typeName);
            default:
                return SaveBotContinuation.BUILT_INS_PACKAGE.child(this.entry.arrayTypeName);
        }
    }
}
