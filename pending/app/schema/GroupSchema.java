/*
 * Exposes one implicitly static final FontLoader built from FontDirectory.ROOT and a fixed name.
 */
package app.schema;

import app.directory.FontDirectory;
import app.fonts.FontLoader;
import app.items.ItemHeaderContent;

/**
 * Group document type.
 */
public interface GroupSchema extends ItemHeaderContent {

    FontLoader GROUP = new FontLoader(FontDirectory.ROOT, "group6eb6doctype");

}
