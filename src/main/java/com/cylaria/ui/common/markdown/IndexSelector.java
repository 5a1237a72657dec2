/*
 * Empty abstract base; SingleIndexSelector extends it to carry one index.
 */
package com.cylaria.ui.common.markdown;

public abstract class IndexSelector {
}
