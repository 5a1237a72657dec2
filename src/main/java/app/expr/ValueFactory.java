/*
 * Converts an arbitrary Java object into a Value by testing types in a fixed order. Lists and
 * object arrays are converted element by element, and anything else becomes its string form.
 */
package app.expr;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ValueFactory {


    public static Value fromObject(Object obj) {

        if (obj == null) {
            return NullValue.INSTANCE;
        }
        // Values pass through unchanged, before any other check, so an object that is both a Value
        // and a List is not rewrapped.
        if (obj instanceof Value) {
            return (Value) obj;
        }
        if (obj instanceof Boolean) {
            return new BoolValue(((Boolean) obj).booleanValue());
        }
        if (obj instanceof Number) {
            // Every Number becomes a double, so a long above 2^53 loses precision; for example,
            // 9007199254740993L becomes 9007199254740992.0.
            return new NumValue(((Number) obj).doubleValue());
        }
        if (obj instanceof CharSequence) {
            return new StrValue(obj.toString());
        }
        // An enum becomes its declared name, not its toString.
        if (obj instanceof Enum) {
            return new StrValue(((Enum) obj).name());
        }
        // Only Lists get element-wise conversion, so a Set or other Collection falls through to
        // toString.
        if (obj instanceof List) {
            Iterable<Object> iterable = (Iterable) obj;
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object item : iterable) {
                list.add(fromObject(item));
            }
            return new ArrayValue(list);
        }


        // Primitive arrays such as int[] are not Object[], so they fall through to toString
        // instead.
        if (obj instanceof Object[]) {
            Object[] array =(Object[]) obj;
            ArrayList arrayList =new ArrayList(array.length);
            for ( Object element : array) {
                arrayList.add(fromObject(element));
            }
            return new ArrayValue(arrayList);
        }else {
            return new StrValue(obj.toString());
        }
    }
}
