/*
 * Comparator for Bot objects by creation time, in ascending order, so earlier timestamps sort
 * first.
 */
package com.cylaria.core.bots;

import java.util.Comparator;

public final class BotPriorityComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Orders bots by createdAt only.
        return Long.compare(((Bot) a).getCreatedAt(), ((Bot) b).getCreatedAt());
    }
}
