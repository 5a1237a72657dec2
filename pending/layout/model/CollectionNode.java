/*
 * Builds a node on the e0 base with no Matrix, adding an items list. The list is either passed in
 * directly or made by running a PreferenceKeys spec's items through ListTransforms.transform with
 * a CalendarItemStyle(22).
 */
package layout.model;

import app.core2.ListTransforms;

import android.graphics.Rect;

import androidx.room.e0;

import app.support.PreferenceKeys;

import hn.CalendarItemStyle;

import java.util.AbstractList;
import java.util.List;

public final class CollectionNode extends e0 {
    public final AbstractList items;

    public CollectionNode(String nodeName, Rect tileUvRect, List tileNames, String styleName, AbstractList items) {
        super(nodeName, tileUvRect, tileNames, styleName, null);
        this.items = items;
    }

    public CollectionNode(PreferenceKeys spec) {
        // The spec's name, rect, points and label fill the base constructor's first four slots, in
        // that order.
        super(spec.name, spec.rect, spec.points, spec.label, null);
        this.items = ListTransforms.transform(spec.items, new CalendarItemStyle(22));
    }
}
