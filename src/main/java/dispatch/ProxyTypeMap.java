/*
 * Maps each Proxy.Type ordinal to a case number: 1 for DIRECT, 2 for HTTP and 0 for any other
 * type.
 */
package dispatch;

import java.net.Proxy;

public abstract class ProxyTypeMap {
    // Case indices for switching over proxy types.
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] map = new int[Proxy.Type.values().length];
        // NoSuchFieldError is caught so that the class still loads if a constant is missing at run
        // time.
        try {
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = map;
    }
}
