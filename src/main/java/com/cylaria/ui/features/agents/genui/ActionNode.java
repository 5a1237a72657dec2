/*
 * Value node holding a list of steps; equality, hash and text form all delegate to that list.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.List;

public final class ActionNode extends GenUiBase {
    public final List steps;

    public ActionNode(List steps) {
        this.steps = steps;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ActionNode) {
            // equals and hashCode do not guard against a null steps list and would throw
            // NullPointerException.
            return this.steps.equals(((ActionNode) other).steps);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.steps.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Action(steps=" + this.steps + ")";
    }
}
