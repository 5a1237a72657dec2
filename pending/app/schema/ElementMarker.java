package app.schema;

import app.items.ItemHeaderContent;

/**
 * Marker interface; declares no members of its own.
 */
public interface ElementMarker extends ItemHeaderContent {
}
