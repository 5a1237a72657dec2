/*
 * Writes MemoryProperty entities, each a key string and a value string, to an ObjectBox store in
 * one Cursor.collect313311 call. The returned id is then stored on the entity. Unlike the other
 * cursors in this package, it handles no relations and does not set __boxStore.
 */
package com.cylaria.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import propertyids.MemoryPropertyIdGetter;

/** 记忆属性 Cursor */
public final class MemoryPropertyCursor extends Cursor<MemoryProperty> {

    public static final MemoryPropertyIdGetter idProperty = MemoryPropertyEntityInfo.idGetter;

    public static final int keyPropertyId = 2;
    public static final int valuePropertyId = 3;

    public MemoryPropertyCursor(
            final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, MemoryPropertyEntityInfo.instance, boxStore);
    }

    /**
     * The cast throws ClassCastException for anything that is not a MemoryProperty.
     */
    @Override
    public final long b(final java.lang.Object entity) {
        return ((MemoryProperty) entity).getId();
    }

    @Override
    public final long d(final java.lang.Object obj) {
        MemoryProperty entity = (MemoryProperty) obj;

        // For example, key "lang" with a null value gives keyIndex 2 and valueIndex 0. Only the
        // key is then sent, and the value slot looks the same as the unused ones.
        String key = entity.getKey();
        int keyIndex = key != null ? keyPropertyId : 0;
        String value = entity.getValue();
        int valueIndex = value != null ? valuePropertyId : 0;

        long idval = entity.getId();
        // Apart from the two string slots, every slot in this call is passed as id 0.
        long __assignedId =
                Cursor.collect313311(
                        b,
                        idval,
                        3,
                        keyIndex,
                        key,
                        valueIndex,
                        value,
                        0,
                        null,
                        0,
                        null,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0.0f,
                        0,
                        0.0);
        // The assigned id is the only state written back to the entity.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
