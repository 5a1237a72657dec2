/*
 * Maps a fixed index to the ToOne field of one entity type. The EntityInfo classes use it to reach
 * a relation on an entity object.
 */
package com.cylaria.data.model;

import io.objectbox.relation.ToOne;

import java.io.Serializable;

/**
 * index に応じてエンティティから ToOne を取り出す
 */
public final class ToOneSelector implements Serializable {

    public final int index;

    public ToOneSelector(int index) {
        this.index = index;
    }

    /**
     * The cast depends on the index. Indexes 1, 2 and 4 expect a MemoryLink, index 3 expects a
     * MemoryTag, and 0 or any other value expects a DocumentChunk. Passing another class throws
     * ClassCastException.
     */
    public final ToOne getToOne(Object source) {
        switch (this.index) {
            case 0:
                return ((DocumentChunk) source).memory;
            case 1:
                return ((MemoryLink) source).source;
            case 2:
                return ((MemoryLink) source).target;
            case 3:
                return ((MemoryTag) source).parent;
            case 4:
                return ((MemoryLink) source).target;
            default:
                return ((DocumentChunk) source).memory;
        }
    }
}
