package com.cylaria.core.bots;

import app.support.LocaleUtils;

import java.util.Comparator;

public final class BotPriorityComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Orders bots by createdAt only; nulls are left to compareNullable.
        return LocaleUtils.compareNullable(((Bot) a).createdAt, ((Bot) b).createdAt);
    }
}
