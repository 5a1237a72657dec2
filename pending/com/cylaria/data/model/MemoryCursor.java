/*
 * Writes Memory entities to an ObjectBox store. d spreads a Memory's properties over five Cursor
 * calls in a fixed order. The first sends the tag names as a string list. The second sends name,
 * summary, category, keywords and the embedding, and the third sends text, path, source and url.
 * The fourth sends the three dates, the pinned flag and the access count, and the last sends the
 * importance together with the entity id. Only that last call returns the assigned id, which d
 * stores on the entity before passing each to-many list to a.
 */
package com.cylaria.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;
import java.util.List;

import memoryids.MemoryIdGetter;

/** 记忆 Cursor */
public final class MemoryCursor extends Cursor<Memory> {

    public static final MemoryIdGetter idProperty = MemoryEntityInfo.idGetter;

    public static final int namePropertyId = 2;
    public static final int summaryPropertyId = 3;
    public static final int categoryPropertyId = 4;
    public static final int keywordsPropertyId = 5;
    public static final int textPropertyId = 6;
    public static final int scorePropertyId = 7;
    public static final int weightPropertyId = 8;
    public static final int pathPropertyId = 13;
    public static final int pinnedPropertyId = 14;
    public static final int sourcePropertyId = 15;
    public static final int urlPropertyId = 18;
    public static final int embeddingPropertyId = 12;
    public static final int createdAtPropertyId = 9;
    public static final int updatedAtPropertyId = 10;
    public static final int lastAccessedPropertyId = 11;
    public static final int tagsPropertyId = 19;

    /**
     * Turns an Embedding into the byte[] sent under embeddingPropertyId; it is used only when the
     * embedding is non-null.
     */
    public final EmbeddingConverter embeddingConverter = new EmbeddingConverter();

    public MemoryCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, MemoryEntityInfo.instance, boxStore);
    }

    /**
     * The cast throws ClassCastException for anything that is not a Memory.
     */
    @Override
    public final long b(final java.lang.Object entity) {
        return ((Memory) entity).getId();
    }

    @Override
    public final long d(final java.lang.Object obj) {
        Memory entity = (Memory) obj;
        List<String> tags = entity.getTagNames();
        // A null tag list gets id 0, but an empty list is non-null and is still sent under
        // tagsPropertyId (19).
        int tagsIndex = tags != null ? tagsPropertyId : 0;
        // The flag argument follows call order: 1 on this first call, 0 on the three middle calls,
        // and 2 on the final call. Only that final call carries the real id and returns the
        // assigned one.
        Cursor.collectStringList(b, 0, 1, tagsIndex, tags);
        String name = entity.getName();
        int nameIndex = name != null ? namePropertyId : 0;
        String summary = entity.getSummary();
        int summaryIndex = summary != null ? summaryPropertyId : 0;
        String category = entity.getCategory();
        int categoryIndex = category != null ? categoryPropertyId : 0;
        String keywords = entity.getKeywords();
        int keywordsIndex = keywords != null ? keywordsPropertyId : 0;
        Embedding embedding = entity.getEmbedding();
        int embeddingIndex = embedding != null ? embeddingPropertyId : 0;
        // Converted only when present; otherwise the byte[] slot gets id 0 and null.
        byte[] embeddingRawVal =
                embeddingIndex != 0 ? embeddingConverter.convertToDatabaseValue(embedding) : null;
        // Uses the four string slots and the first byte[] slot; the two remaining byte[] slots
        // stay at 0 and null.
        Cursor.collect430000(
                b,
                0,
                0,
                nameIndex,
                name,
                summaryIndex,
                summary,
                categoryIndex,
                category,
                keywordsIndex,
                keywords,
                embeddingIndex,
                embeddingRawVal,
                0,
                null,
                0,
                null);
        String text = entity.getText();
        int textIndex = text != null ? textPropertyId : 0;
        String path = entity.getPath();
        int pathIndex = path != null ? pathPropertyId : 0;
        String source = entity.getSource();
        int sourceIndex = source != null ? sourcePropertyId : 0;
        String url = entity.getUrl();
        int urlIndex = url != null ? urlPropertyId : 0;
        Cursor.collect400000(
                b, 0, 0, textIndex, text, pathIndex, path, sourceIndex, source, urlIndex, url);
        Date createdAt = entity.getCreatedAt();
        int createdAtIndex;
        createdAtIndex = createdAt != null ? createdAtPropertyId : 0;
        Date updatedAt = entity.getUpdatedAt();
        int updatedAtIndex;
        updatedAtIndex = updatedAt != null ? updatedAtPropertyId : 0;
        Date lastAccessed = entity.getLastAccessed();
        int lastAccessedIndex;
        lastAccessedIndex = lastAccessed != null ? lastAccessedPropertyId : 0;
        // Dates go out as Date.getTime() milliseconds, and a null date sends value 0 under id 0.
        // For example, createdAt = new Date(1500) becomes 1500 under id 9, while a null updatedAt
        // sends 0 under id 0.
        long createdAtRawVal = createdAtIndex != 0 ? createdAt.getTime() : 0;
        long updatedAtRawVal = updatedAtIndex != 0 ? updatedAt.getTime() : 0;
        long lastAccessedRawVal = lastAccessedIndex != 0 ? lastAccessed.getTime() : 0;
        // pinned travels in the first int slot as 1 or 0. getAccessCount() travels in the float
        // slot under scorePropertyId (7).
        boolean pinned = entity.isPinned();
        float accessCount = entity.getAccessCount();
        Cursor.collect313311(
                b,
                0,
                0,
                0,
                null,
                0,
                null,
                0,
                null,
                0,
                null,
                createdAtIndex,
                createdAtRawVal,
                updatedAtIndex,
                updatedAtRawVal,
                lastAccessedIndex,
                lastAccessedRawVal,
                pinnedPropertyId,
                pinned ? 1 : 0,
                0,
                0,
                0,
                0,
                scorePropertyId,
                accessCount,
                0,
                0.0);
        long id = entity.getId();
        float importance = entity.getImportance();
        // This is the only call that passes the entity id, and its return value is the id the
        // store assigned. getImportance() fills its float slot under weightPropertyId (8).
        long __assignedId =
                Cursor.collect313311(
                        b,
                        id,
                        2,
                        0,
                        null,
                        0,
                        null,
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
                        weightPropertyId,
                        importance,
                        0,
                        0.0);
        entity.setId(__assignedId);

        entity.__boxStore = this.c;

        // a is called for each to-many list only after setId and __boxStore, so every call sees
        // the entity with its final id. links and backlinks both target MemoryLink.
        a(entity.tags, MemoryTag.class);
        a(entity.properties, MemoryProperty.class);
        a(entity.links, MemoryLink.class);
        a(entity.backlinks, MemoryLink.class);
        a(entity.documentChunks, DocumentChunk.class);
        return __assignedId;
    }
}
