/*
 * Copies the three parts of a PartHolder into typed fields; if a part has the wrong type, the cast
 * throws ClassCastException.
 */
package app.core2;

import holders.PartHolder;

public final class PagerBundle {

    public final PageSpec pageSpec;
    public final ScrollState scrollState;
    public final PageConfig pageConfig;

    public PagerBundle(PartHolder parts) {
        this.pageSpec = (PageSpec) parts.first;
        this.scrollState = (ScrollState) parts.second;
        this.pageConfig = (PageConfig) parts.third;
    }
}
