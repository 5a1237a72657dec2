/*
 * Empty abstract base for block types such as ParaBlock.
 */
package com.cylaria.ui.features.agents.genui;

public abstract class GenUiBlock2 {
}
