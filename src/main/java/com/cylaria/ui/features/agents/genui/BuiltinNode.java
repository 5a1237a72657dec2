/*
 * Holds a builtin's name and argument list and compares by both, so nodes with the same name and
 * equal args work interchangeably as map keys or set members.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.ArrayList;

public final class BuiltinNode extends GenUiBase {
    public final String name;
    public final ArrayList args;

    public BuiltinNode(String name, ArrayList args) {
        this.name = name;
        this.args = args;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BuiltinNode)) {
            return false;
        }
        BuiltinNode builtinNode = (BuiltinNode) other;
        return this.name.equals(builtinNode.name) && this.args.equals(builtinNode.args);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computed as name hash times 31 plus args hash: a name hash of 2 and an args hash of 5
        // give 67; int arithmetic wraps on overflow.
        return this.args.hashCode() + (this.name.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Builtin(name=" + this.name + ", args=" + this.args + ")";
    }
}
