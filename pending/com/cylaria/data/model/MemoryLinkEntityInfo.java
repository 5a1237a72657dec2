/*
 * Describes the MemoryLink entity, with entity id 5, to the persistence layer. It covers six
 * properties and two to-one relations, source and target, and both relations point at the entity
 * described by MemoryTypeSpec.instance. The static block fills every field once. ToOneSelector
 * indexes 1 and 2 read MemoryLink.source and MemoryLink.target from a link object. The getters
 * only return these prebuilt values.
 */
package com.cylaria.data.model;

import bi.CursorFactory;
import bi.IdGetter;
import ei.RelationInfo;
import app.common.util.AppHelpers;
import settings.DefaultSettings;
import zh.EntityInfo;
import zh.Property;

/**
 * MemoryLink エンティティの {@link EntityInfo}。
 *
 * <p>記憶同士の辺 (source -> target, type, weight, description) のプロパティと、
 * source / target への {@link RelationInfo} を持つ。</p>
 */
public final class MemoryLinkEntityInfo implements EntityInfo {

    public static final AppHelpers cursorFactory;
    public static final DefaultSettings idGetter;
    public static final MemoryLinkEntityInfo instance;

    public static final Property targetId;
    public static final Property[] properties;
    public static final RelationInfo sourceRelation;
    public static final RelationInfo targetRelation;

    static {
        cursorFactory = new AppHelpers(9);
        idGetter = new DefaultSettings(10);
        // instance must exist before the relations are built, because both relations take it as
        // their source entity.
        MemoryLinkEntityInfo entityInfo = new MemoryLinkEntityInfo();
        instance = entityInfo;

        Property[] props = new Property[6];
        props[0] = new Property();                                   // id
        props[1] = new Property(2, String.class, "type");            // type
        props[2] = new Property(3, Float.TYPE, "weight");            // weight
        props[3] = new Property(4, String.class, "description");     // description
        // sourceId stays a local because only sourceRelation needs it. targetId, by contrast, is
        // also exposed as a static field. The Property id 7 differs from its array index 4.
        Property sourceId = new Property(7, "sourceId");
        props[4] = sourceId;                                         // 外部キー (source)
        // The assignment inside the expression stores the same Property in both targetId and
        // props[5], so targetRelation below refers to that exact object.
        props[5] = (targetId = new Property(8, "targetId"));         // 外部キー (target)
        properties = props;

        // source / target の ToOne は ToOneSelector がエンティティから取り出す
        sourceRelation = new RelationInfo(entityInfo, MemoryTypeSpec.instance, sourceId, new ToOneSelector(1));
        // Both relations share MemoryTypeSpec.instance as their target. They differ only in the
        // foreign-key property and the selector index.
        targetRelation = new RelationInfo(entityInfo, MemoryTypeSpec.instance, targetId, new ToOneSelector(2));
    }

    @Override
    public String getEntityName() {
        return "MemoryLink";
    }

    @Override
    public int getEntityId() {
        return 5;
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
        return MemoryLink.class;
    }

    @Override
    public String getDbName() {
        return "MemoryLink";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }
}
