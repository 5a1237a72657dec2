/*
 * Final class with no fields or methods, so it carries no state or behaviour.
 */
package com.cylaria.ui.common.markdown;

public final class MarkdownHelpers {

}
