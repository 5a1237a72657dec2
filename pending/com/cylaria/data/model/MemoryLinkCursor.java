/*
 * Writes MemoryLink entities to an ObjectBox store. d first handles the source and target ToOne
 * relations to Memory, giving each its own cursor from c(Memory.class). It then sends the two
 * strings, the source and target ids read from those relations, and the weight in one
 * Cursor.collect313311 call. Finally it writes the returned id and __boxStore back onto the
 * entity.
 */
package com.cylaria.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import linkids.MemoryLinkIdGetter;

/** 记忆链接 Cursor */
public final class MemoryLinkCursor extends Cursor<MemoryLink> {

    public static final MemoryLinkIdGetter idProperty = MemoryLinkEntityInfo.idGetter;

    public static final int labelPropertyId = 2;
    public static final int weightPropertyId = 3;
    public static final int typePropertyId = 4;
    public static final int sourceIdPropertyId = 7;
    public static final int targetIdPropertyId = 8;

    public MemoryLinkCursor(
            final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, MemoryLinkEntityInfo.instance, boxStore);
    }

    @Override
    public final long b(final java.lang.Object entity) {
        return ((MemoryLink) entity).getId();
    }

    @Override
    public final long d(final java.lang.Object obj) {
        MemoryLink entity = (MemoryLink) obj;

        // Both relation blocks run before source.b() and target.b() are read below. Each closes
        // its Memory cursor in finally, even if source.c or target.c throws.
        ToOne<Memory> source = entity.source;
        if (source != null && source.d()) {
            Cursor<Memory> targetCursor = c(Memory.class);
            try {
                source.c(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<Memory> target = entity.target;
        if (target != null && target.d()) {
            Cursor<Memory> targetCursor = c(Memory.class);
            try {
                target.c(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // getType() is stored under property id 2 (labelPropertyId) and getDescription() under id
        // 4 (typePropertyId). Either one gets id 0 when null.
        String type = entity.getType();
        int typeIndex = type != null ? labelPropertyId : 0;
        String label = entity.getDescription();
        int labelIndex = label != null ? typePropertyId : 0;

        long idval = entity.getId();
        long sourceIdRawVal = entity.source.b();
        long targetIdRawVal = entity.target.b();
        float weight = entity.getWeight();
        // sourceId (7) and targetId (8) fill the first two long slots, and the weight fills the
        // float slot under weightPropertyId (3).
        long __assignedId =
                Cursor.collect313311(
                        b,
                        idval,
                        3,
                        typeIndex,
                        type,
                        labelIndex,
                        label,
                        0,
                        null,
                        0,
                        null,
                        sourceIdPropertyId,
                        sourceIdRawVal,
                        targetIdPropertyId,
                        targetIdRawVal,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        weightPropertyId,
                        weight,
                        0,
                        0.0);
        // Written back so the entity holds the id the store assigned.
        entity.setId(__assignedId);

        entity.__boxStore = this.c;

        return __assignedId;
    }
}
