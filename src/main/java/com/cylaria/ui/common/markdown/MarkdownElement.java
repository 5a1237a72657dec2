/*
 * Empty abstract class with no fields or methods; it cannot be instantiated itself.
 */
package com.cylaria.ui.common.markdown;

public abstract class MarkdownElement {
}
