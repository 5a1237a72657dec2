/*
 * Describes the MemoryProperty entity, with entity id 6, to the persistence layer. It has three
 * properties, an id plus String key and value, and no relations. Every field is set by a static
 * initializer. The initializers run in the order they are written, and the getters return these
 * shared objects unchanged.
 */
package com.cylaria.data.model;

import bi.CursorFactory;
import bi.IdGetter;
import app.components.AppComponents;
import app.services.AppServiceLocator;
import zh.EntityInfo;
import zh.Property;

/**
 * MemoryProperty エンティティの {@link EntityInfo}。
 *
 * <p>記憶へ付与するキー/値プロパティを扱う。</p>
 */
public final class MemoryPropertyEntityInfo implements EntityInfo {

    public static final AppComponents cursorFactory = new AppComponents(10);
    public static final AppServiceLocator idGetter = new AppServiceLocator(10);
    /**
     * No relation here refers to instance, so it can be created with a plain field initializer
     * instead of a static block.
     */
    public static final MemoryPropertyEntityInfo instance = new MemoryPropertyEntityInfo();
    /**
     * Only the id property uses the no-arg constructor. The other two are String properties with
     * ids 2 and 3.
     */
    public static final Property[] properties = {
            new Property(),                             // id
            new Property(2, String.class, "key"),       // key
            new Property(3, String.class, "value"),     // value
    };

    @Override
    public String getEntityName() {
        return "MemoryProperty";
    }

    @Override
    public int getEntityId() {
        return 6;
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
        return MemoryProperty.class;
    }

    @Override
    public String getDbName() {
        return "MemoryProperty";
    }

    @Override
    public CursorFactory getCursorFactory() {
        return cursorFactory;
    }
}
