/*
 * Describes the DocumentChunk entity to the persistence layer. It reports the entity's name,
 * entity id 8, five properties, an id getter, a cursor factory and one to-one relation from a
 * chunk to its memory. All of this metadata is built once in the static block and kept in static
 * fields, so every getter returns the same shared objects. The relation uses ToOneSelector index
 * 0, which reads DocumentChunk.memory.
 */
package com.cylaria.data.model;

import bi.CursorFactory;
import bi.IdGetter;
import converters.FileConverters;
import ei.RelationInfo;
import app.services.AppServiceLocator;
import zh.EntityInfo;
import zh.Property;

/**
 * DocumentChunk エンティティの {@link EntityInfo}。
 *
 * <p>ドキュメントの断片 (本文・分割インデックス・埋め込みベクトル・親記憶) を扱い、
 * 親記憶 ({@code memory}) への {@link RelationInfo} を 1 本持つ。</p>
 */
public final class DocumentChunkEntityInfo implements EntityInfo {

    public static final AppServiceLocator cursorFactory;
    public static final FileConverters idGetter;
    public static final DocumentChunkEntityInfo instance;

    public static final Property memoryId;
    public static final Property[] properties;
    public static final RelationInfo memoryRelation;

    static {
        cursorFactory = new AppServiceLocator(9);
        idGetter = new FileConverters(9);
        // The instance is created and published before memoryRelation is built, because that
        // relation takes this same object as its source entity.
        DocumentChunkEntityInfo entityInfo = new DocumentChunkEntityInfo();
        instance = entityInfo;

        // getAllProperties returns this array as is, so the array order is the order callers see.
        // The Property ids written here are independent of the array positions.
        Property[] props = new Property[5];
        props[0] = new Property();                                   // id
        props[1] = new Property(2, String.class, "content");         // 本文テキスト
        props[2] = new Property(3, Integer.TYPE, "chunkIndex");      // 分割インデックス
        // The embedding is declared as byte[] for storage, and EmbeddingConverter maps it to and
        // from the Embedding type on the entity.
        props[3] = new Property(4, byte[].class, "embedding", false, "embedding", EmbeddingConverter.class, Embedding.class); // 埋め込みベクトル (EmbeddingConverter で byte[] として保存)
        // memoryId is kept in its own field, so the relation below uses the same Property object
        // that sits at props[4].
        memoryId = new Property(5, "memoryId");
        props[4] = memoryId;                                         // 外部キー (memory)
        properties = props;

        // memory の ToOne は ToOneSelector がエンティティから取り出す
        memoryRelation = new RelationInfo(entityInfo, MemoryTypeSpec.instance, memoryId, new ToOneSelector(0));
    }

    @Override
    public String getEntityName() {
        return "DocumentChunk";
    }

    @Override
    public int getEntityId() {
        return 8;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public Property[] getAllProperties() {
        return properties;
    }

    @Override
    public Class<?> getEntityClass() {
        return DocumentChunk.class;
    }

    @Override
    public String getDbName() {
        // The database name is the same string as the entity name.
        return "DocumentChunk";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }
}
