/*
 * Stateless GenUiBlock2 subtype; equality falls back to object identity.
 */
package com.cylaria.ui.features.agents.genui;

public final class EmptyListBlock extends GenUiBlock2 {
}
