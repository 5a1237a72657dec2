/*
 * An expression node that evaluates each of its element expressions against the same environment
 * and gathers the results, in order, into an ArrayValue. Equality, hashing and toString are
 * delegated to the element list.
 */
package app.expr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class ArrayExpr implements Expression {
    public final ArrayList elements;

    public ArrayExpr(ArrayList elements) {
        this.elements = elements;
    }

    // Implementation of Expression
    @Override
    public final Value evaluate(Map<String, ?> env) {
        // Presizes the list to the element count when the argument is a Collection, and to 10
        // otherwise.
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.elements, 10));

        // Each element must be an Expression, because the cast happens here; an element of any
        // other type throws ClassCastException while evaluating.
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            list.add(((Expression) it.next()).evaluate(env));
        }
        return new ArrayValue(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArrayExpr)) {
            return false;
        }
        // Compares the lists with ArrayList.equals, which pairs elements by position and compares
        // each pair with equals.
        return this.elements.equals(((ArrayExpr) obj).elements);
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ArrayExpr(elements=");
        sb.append(this.elements);
        sb.append(")");
        return sb.toString();
    }
}
