/*
 * Describes the MemoryTag entity, with entity id 7, to the persistence layer. It has three
 * properties and two relations. The parent relation points back to MemoryTag itself through
 * parentId and ToOneSelector index 3, which reads MemoryTag.parent. The children relation is built
 * from two NoRelationStub objects rather than from a property and a selector. The static block
 * sets every field once, and the getters return these shared objects.
 */
package com.cylaria.data.model;

import bi.CursorFactory;
import bi.IdGetter;
import hn.CalendarItemStyle;
import converters.FileConverters;
import ei.RelationInfo;
import zh.EntityInfo;
import zh.Property;

/**
 * MemoryTag エンティティの {@link EntityInfo}。
 *
 * <p>id・name・parentId プロパティと、親 ({@code parent})・子 ({@code children}) への
 * {@link RelationInfo} を持つ。</p>
 */
public final class MemoryTagEntityInfo implements EntityInfo {

    public static final FileConverters cursorFactory;
    public static final CalendarItemStyle idGetter;
    public static final MemoryTagEntityInfo instance;

    public static final Property nameProperty;
    public static final Property[] properties;
    public static final RelationInfo parentRelation;
    public static final RelationInfo childrenRelation;

    static {
        cursorFactory = new FileConverters(10);
        idGetter = new CalendarItemStyle(10);
        // instance is assigned first because parentRelation uses it as both its source and its
        // target entity.
        MemoryTagEntityInfo entityInfo = new MemoryTagEntityInfo();
        instance = entityInfo;

        // The Property ids are 1 (the default), 2 and 4. They are not the array indexes 0, 1 and
        // 2.
        Property[] props = new Property[3];
        props[0] = new Property(); // id
        // nameProperty is published as a static field and is the same object that is stored at
        // props[1].
        props[1] = (nameProperty = new Property(2, String.class, "name")); // name
        Property parentProp = new Property(4, "parentId");
        props[2] = parentProp; // 親記憶タグid
        properties = props;

        // parent: MemoryTag 自身を対象とし、ToOneSelector(3) で parent を取り出す
        parentRelation = new RelationInfo(entityInfo, entityInfo, parentProp, new ToOneSelector(3));

        // 読み出しにより MemoryTypeSpec のクラス初期化が行われる
        CalendarItemStyle memoryIdGetter = MemoryTypeSpec.idGetter;

        // children
        childrenRelation = new RelationInfo(entityInfo, new NoRelationStub(), new NoRelationStub());
    }

    @Override
    public String getEntityName() {
        return "MemoryTag";
    }

    @Override
    public int getEntityId() {
        return 7;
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
        return MemoryTag.class;
    }

    @Override
    public String getDbName() {
        return "MemoryTag";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }
}
