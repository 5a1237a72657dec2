/*
 * Exposes one shared FontLoader, implicitly public static final, built from FontDirectory.ROOT and
 * a fixed name.
 */
package app.schema;

import app.directory.FontDirectory;
import app.fonts.FontLoader;
import app.items.ItemHeaderContent;

/**
 * Attribute group document type.
 */
public interface AttributeGroupSchema extends ItemHeaderContent {

    FontLoader ATTRIBUTE_GROUP = new FontLoader(FontDirectory.ROOT, "attributegroup4520doctype");

}
