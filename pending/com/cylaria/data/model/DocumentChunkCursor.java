/*
 * Writes DocumentChunk entities to an ObjectBox store within the transaction the cursor was opened
 * on. b reads an entity's id. d first deals with the memory ToOne relation. It then sends text,
 * the converted embedding, memoryId and chunkIndex to the store in a single Cursor.collect313311
 * call. Finally it writes the returned id and __boxStore back onto the entity. The int constants
 * are the property ids passed alongside each value.
 */
package com.cylaria.data.model;

import chunkids.DocumentChunkIdGetter;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

/** 文档块 Cursor */
public final class DocumentChunkCursor extends Cursor<DocumentChunk> {

    public static final DocumentChunkIdGetter idProperty = DocumentChunkEntityInfo.idGetter;

    public static final int textPropertyId = 2;
    public static final int chunkIndexPropertyId = 3;
    public static final int embeddingPropertyId = 4;
    public static final int memoryIdPropertyId = 5;

    /**
     * One converter per cursor turns an Embedding into the byte[] stored under
     * embeddingPropertyId; d calls it only for a non-null embedding.
     */
    public final EmbeddingConverter embeddingConverter = new EmbeddingConverter();

    public DocumentChunkCursor(final Transaction tx, final long cursor, final BoxStore boxStore) {
        super(tx, cursor, DocumentChunkEntityInfo.instance, boxStore);
    }

    /**
     * The cast throws ClassCastException if given anything other than a DocumentChunk.
     */
    @Override
    public final long b(final java.lang.Object entity) {
        return ((DocumentChunk) entity).getId();
    }

    @Override
    public final long d(final java.lang.Object obj) {
        DocumentChunk entity = (DocumentChunk) obj;

        // This runs before the row is collected, so memory.c has already worked on the related
        // Memory by the time memory.b() is read as memoryId. The finally block closes the Memory
        // cursor even if memory.c throws.
        ToOne<Memory> memory = entity.memory;
        if (memory != null && memory.d()) {
            Cursor<Memory> targetCursor = c(Memory.class);
            try {
                memory.c(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String text = entity.getText();
        // A null text gets property id 0, the same 0 that marks the unused slots in the call
        // below.
        int textIndex = text != null ? textPropertyId : 0;
        Embedding embedding = entity.getEmbedding();
        int embeddingIndex = embedding != null ? embeddingPropertyId : 0;

        long idval = entity.getId();
        byte[] embeddingRawVal =
                embeddingIndex != 0 ? embeddingConverter.convertToDatabaseValue(embedding) : null;
        long memoryIdRawVal = entity.memory.b();
        long chunkIndexRawVal = entity.getChunkIndex();
        // A single call carries every property together with the entity id. text uses the first
        // string slot and the embedding the byte[] slot, while memoryId and chunkIndex fill the
        // first two long slots.
        long __assignedId =
                Cursor.collect313311(
                        b,
                        idval,
                        3,
                        textIndex,
                        text,
                        0,
                        null,
                        0,
                        null,
                        embeddingIndex,
                        embeddingRawVal,
                        memoryIdPropertyId,
                        memoryIdRawVal,
                        chunkIndexPropertyId,
                        chunkIndexRawVal,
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
        // Written back so the entity holds whatever id the store assigned.
        entity.setId(__assignedId);

        entity.__boxStore = this.c;

        return __assignedId;
    }
}
