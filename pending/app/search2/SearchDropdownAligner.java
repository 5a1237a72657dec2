/*
 * Keeps a SearchView's suggestion drop-down lined up with its anchor view whenever a layout pass
 * fires this listener. The listener holds a kind selector and an untyped target, and the default
 * branch casts that target to SearchView. It reads the drop-down background's padding and the
 * anchor's width, then writes a horizontal offset and a width onto the view's
 * AutoCompleteTextView.
 */
package app.search2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.cylaria.R;

import widget.ConfigRepository;

public final class SearchDropdownAligner implements View.OnLayoutChangeListener {

    /**
     * Picks the branch in onLayoutChange; any value other than 0 takes the alignment path.
     */
    public final int kind;

    /**
     * Must be a SearchView when kind is not 0, because the default branch casts it without
     * checking.
     */
    public final Object target;

    public SearchDropdownAligner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                // Keeps the suggestion drop-down aligned with its anchor after a layout pass.
                SearchView search = (SearchView) this.target;
                AutoCompleteTextView searchText = search.X0;
                View dropDownAnchor = search.f1;
                // Widths of 0 or 1 are skipped, so the offset and width set by an earlier pass
                // stay in place.
                if (dropDownAnchor.getWidth() > 1) {
                    Resources resources = search.getContext().getResources();
                    int mPaddingLeft = search.Z0.getPaddingLeft();
                    Rect tempRect = new Rect();
                    boolean isRtl = ConfigRepository.isLayoutRtl(search);
                    boolean z = search.u1;
                    int dropDownPaddingRight = 0;
                    // When this flag is set, the drop-down is widened and shifted by the icon
                    // width plus the item text's left padding.
                    if (z) {
                        dropDownPaddingRight = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                    }
                    searchText.getDropDownBackground().getPadding(tempRect);
                    // In LTR with background padding left 8, view padding left 16 and no icon, the
                    // offset is 16 - (8 + 0) = 8.
                    searchText.setDropDownHorizontalOffset(isRtl ? -tempRect.left : mPaddingLeft - (tempRect.left + dropDownPaddingRight));
                    // With anchor width 300, background padding 8 on each side, no icon and view
                    // padding 16, the width is 300 + 8 + 8 + 0 - 16 = 300.
                    searchText.setDropDownWidth((dropDownAnchor.getWidth() + tempRect.left) + tempRect.right + dropDownPaddingRight - mPaddingLeft);
                }
        }
    }
}
