/*
 * Named call with an argument list, shaped like BuiltinNode but a distinct type, so a call and a
 * builtin with the same name and args never compare equal.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.ArrayList;

public final class CallNode extends GenUiBase {
    public final String name;
    public final ArrayList args;

    public CallNode(String name, ArrayList args) {
        this.name = name;
        this.args = args;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallNode)) {
            return false;
        }
        CallNode callNode = (CallNode) other;
        return this.name.equals(callNode.name) && this.args.equals(callNode.args);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computed as 31 times the name hash plus the args hash, the same fields equals checks.
        return this.args.hashCode() + (this.name.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Call(name=" + this.name + ", args=" + this.args + ")";
    }
}
