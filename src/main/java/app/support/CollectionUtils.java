package app.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Read-only list of the given items, as its callers build them. Written from its callers.
 */
public final class CollectionUtils {
    private CollectionUtils() {}

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
