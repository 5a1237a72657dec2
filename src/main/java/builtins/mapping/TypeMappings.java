/*
 * Holds the tables built by MappingFactory: the array type for each LoadAllBotsContinuation entry,
 * and a map from array types back to element types.
 */
package builtins.mapping;

import java.util.EnumMap;
import java.util.HashMap;

public final class TypeMappings {
    public final EnumMap enumMapping;
    public final HashMap reverseMapping;

    public TypeMappings(EnumMap enumMapping, final HashMap forwardMapping, HashMap reverseMapping) {
        this.enumMapping = enumMapping;
        this.reverseMapping = reverseMapping;
    }

}
