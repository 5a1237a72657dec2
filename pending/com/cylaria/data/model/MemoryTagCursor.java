/*
 * Writes MemoryTag entities to an ObjectBox store. A tag can point at a parent MemoryTag through a
 * ToOne, so d first handles that relation with a cursor of its own entity type. It then sends the
 * name and the parent id in one Cursor.collect313311 call and writes the assigned id and
 * __boxStore back. Last, it passes the memories list with Memory.class to a.
 */
package com.cylaria.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import tagids.MemoryTagIdGetter;

/** 记忆标签 Cursor */
public final class MemoryTagCursor extends Cursor<MemoryTag> {

    public static final MemoryTagIdGetter idProperty = MemoryTagEntityInfo.idGetter;

    public static final int namePropertyId = 2;
    public static final int parentIdPropertyId = 4;

    public MemoryTagCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, MemoryTagEntityInfo.instance, boxStore);
    }

    @Override
    public final long b(final java.lang.Object entity) {
        return ((MemoryTag) entity).getId();
    }

    @Override
    public final long d(final java.lang.Object obj) {
        MemoryTag entity = (MemoryTag) obj;

        // The relation is handled before parent.b() is read below. The MemoryTag cursor is closed
        // in finally even if parent.c throws.
        ToOne<MemoryTag> parent = entity.parent;
        if (parent != null && parent.d()) {
            Cursor<MemoryTag> targetCursor = c(MemoryTag.class);
            try {
                parent.c(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String name = entity.getName();
        int nameIndex = name != null ? namePropertyId : 0;

        long idval = entity.getId();
        // parentId fills the first long slot under parentIdPropertyId (4), and a null name gets id
        // 0 instead of namePropertyId.
        long parentIdRawVal = entity.parent.b();
        long __assignedId =
                Cursor.collect313311(
                        b,
                        idval,
                        3,
                        nameIndex,
                        name,
                        0,
                        null,
                        0,
                        null,
                        0,
                        null,
                        parentIdPropertyId,
                        parentIdRawVal,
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
        entity.setId(__assignedId);

        entity.__boxStore = this.c;

        // Called only after setId, so a sees the tag with its final id.
        a(entity.memories, Memory.class);
        return __assignedId;
    }
}
