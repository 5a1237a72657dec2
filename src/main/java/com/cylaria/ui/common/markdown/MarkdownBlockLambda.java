/*
 * Re-invokable block that renders one markdown entry through MarkdownContent.renderList, inside a
 * movable group keyed by the markdown string. Unlike most callers here, it reads p2 as change
 * flags and skips the whole group when the composer allows it. Both caseIndex branches do the same
 * work and differ only in the group key passed to startMovableGroup. Both pass 0 as renderList's
 * flags.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class MarkdownBlockLambda implements BinaryFunction {
    /**
     * Chooses only the group key: 0 takes the first branch and any other value takes the second.
     */
    public final int caseIndex;
    public final String markdown;
    public final SnapshotStateList state;
    public final SnapshotStateMap snapshot;
    public final long textColor;
    public final UnaryFunction onLink;
    public final MarkdownItemRenderer listener;
    public final MarkdownRenderer renderer;
    /**
     * Controls both the width modifier and the last boolean argument of renderList.
     */
    public final boolean fillWidth;

    public MarkdownBlockLambda(String markdown, SnapshotStateList snapshotStateList, SnapshotStateMap snapshotStateMap, long textColor, UnaryFunction unaryFunction, MarkdownItemRenderer markdownItemRenderer, MarkdownRenderer markdownRenderer, boolean fillWidth, int caseIndex) {
        this.caseIndex = caseIndex;
        this.markdown = markdown;
        this.state = snapshotStateList;
        this.snapshot = snapshotStateMap;
        this.textColor = textColor;
        this.onLink = unaryFunction;
        this.listener = markdownItemRenderer;
        this.renderer = markdownRenderer;
        this.fillWidth = fillWidth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Modifier modifier;
        Composer composer = (Composer) p1;
        // Unboxing throws if p2 is null. Example: p2 = 2 gives (2 & 3) == 2, so a skipping
        // composer skips; p2 = 3 gives 3, and the content is composed.
        int intValue = (Integer) p2;
        switch (this.caseIndex) {
            case 0: {
                // Skip when nothing changed and the composer allows skipping.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String str = this.markdown;
                    // Keying the group on the markdown text lets the composer keep this entry's
                    // state when the same text moves to another position. endMovableGroup must
                    // follow on this same path to close the group.
                    composer.startMovableGroup(-1187926835, str);
                    Modifier baseModifier = Modifier.Companion;
                    if (this.fillWidth) {
                        // With fillWidth, the base modifier is wrapped with SizeKt.fillMaxWidth(…, 1.0f);
                        // otherwise Modifier.Companion is used unchanged. fillWidth is also passed to
                        // renderList as its own argument.
                        modifier = SizeKt.fillMaxWidth(baseModifier, 1.0f);
                    } else {
                        modifier = baseModifier;
                    }
                    MarkdownContent.renderList(this.state, str, this.snapshot, this.textColor, this.onLink, this.listener, this.renderer, modifier, this.fillWidth, composer, 0);
                    composer.endMovableGroup();
                }
                break;
            }
            default: {
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String str2 = this.markdown;
                    // Same steps as the first branch under a different key, so the two branches do
                    // not share group state for the same text.
                    composer.startMovableGroup(1568707902, str2);
                    Modifier modifier2 = Modifier.Companion;
                    if (this.fillWidth) {
                        modifier2 = SizeKt.fillMaxWidth(modifier2, 1.0f);
                    }
                    MarkdownContent.renderList(this.state, str2, this.snapshot, this.textColor, this.onLink, this.listener, this.renderer, modifier2, this.fillWidth, composer, 0);
                    composer.endMovableGroup();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
