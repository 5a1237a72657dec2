/*
 * Returns a boxed scroll index for a LazyListState, with kind choosing the helper. Kind 0 uses
 * ListScrollIndex.scrollIndex, and every other kind uses LazyListPosition.scrollIndex.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageLazyIndexAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.foundation.lazy.LazyListState listState;

    public PackageLazyIndexAction(androidx.compose.foundation.lazy.LazyListState listState, int kind) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    final public Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // The int result is boxed because Function0.invoke returns Object.
                return Integer.valueOf(ListScrollIndex.scrollIndex(listState));
            }
            default: {
                return Integer.valueOf(LazyListPosition.scrollIndex(listState));
            }
        }
    }
}
