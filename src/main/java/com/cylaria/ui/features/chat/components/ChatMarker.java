/*
 * Marker subtype of ChatItem that adds no members of its own.
 */
package com.cylaria.ui.features.chat.components;

public interface ChatMarker extends ChatItem {
}
