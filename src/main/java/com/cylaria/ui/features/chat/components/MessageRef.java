/*
 * A marker type with no members; MessageIndex is one implementation.
 */
package com.cylaria.ui.features.chat.components;

public interface MessageRef {
}
