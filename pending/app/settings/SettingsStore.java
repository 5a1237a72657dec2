/*
 * Exposes a few view settings kept in a PdfDictionary, either a fresh one or one handed in by the
 * caller and shared with it. Getters read from that dictionary and supply fallbacks: page size and
 * margins put a default array into it when none is found, while name and zoom only return a
 * fallback. Setters write straight through under the same PdfKeys.
 */
package app.settings;

import pdf.common.SettingsProvider;
import pdf.graphics.LineDashPattern;
import pdf.objects.PdfArray;
import pdf.objects.PdfDictionary;
import pdf.objects.PdfFloat;
import pdf.objects.PdfInteger;
import pdf.objects.PdfKeys;
import pdf.page.PageSize;
import pdf.page.PageUnit;

public class SettingsStore implements SettingsProvider {
    public final static String SINGLE_KEY = "S";
    public final static String DOUBLE_KEY = "D";

    private final PdfDictionary store;

    public SettingsStore() {
        this.store = new PdfDictionary();
    }

    public SettingsStore(PdfDictionary store) {
        this.store = store;
    }

    @Override
    public PdfDictionary getStore() {
        return store;
    }

    public PageSize getPageSize() {
        // The cast assumes any non-null value under PAGE_SIZE is a PdfArray; anything else throws
        // ClassCastException.
        PdfArray pageSizeArr = (PdfArray) store.y(PdfKeys.PAGE_SIZE);
        if (pageSizeArr == null) {
            // The default is three PdfInteger.ZERO items, passed to the store under PAGE_SIZE
            // before the PageSize is built from it.
            pageSizeArr = new PdfArray();
            pageSizeArr.i(PdfInteger.ZERO);
            pageSizeArr.i(PdfInteger.ZERO);
            pageSizeArr.i(PdfInteger.ZERO);
            store.b0(PdfKeys.PAGE_SIZE, pageSizeArr);
        }
        return new PageSize(pageSizeArr.G(), PageUnit.UNSUPPORTED);
    }

    public String getName() {
        String name = store.S(PdfKeys.NAME);
        // Without a stored name the result is SINGLE_KEY, "S", and nothing is written back.
        return name != null ? name : SINGLE_KEY;
    }

    public float getZoom() {
        return store.K(PdfKeys.ZOOM, 1.0F);
    }

    public LineDashPattern getMargins() {
        PdfArray arr = (PdfArray) store.y(PdfKeys.MARGINS);
        if (arr == null) {
            // The default margins are a one-item array holding PdfInteger.ONE, passed to the store
            // like the page-size default.
            arr = new PdfArray();
            arr.i(PdfInteger.ONE);
            store.b0(PdfKeys.MARGINS, arr);
        }
        // The pattern gets a new array holding the items of arr, never the stored arr itself.
        PdfArray copy = new PdfArray();
        copy.items.addAll(arr.items);
        return new LineDashPattern(copy, 0);
    }

    // Setters

    public void setPageSize(PageSize pageSize) {
        PdfArray arr = null;
        if (pageSize != null) {
            // Each float in pageSize.values becomes one PdfFloat, so values {595, 842} yield a
            // two-item array. A null pageSize passes null under PAGE_SIZE.
            arr = new PdfArray();
            arr.items.clear();
            for (float f : pageSize.values) arr.i(new PdfFloat(f));
        }
        store.b0(PdfKeys.PAGE_SIZE, arr);
    }

    public void setName(String name) {
        store.g0(PdfKeys.NAME, name);
    }

    public void setZoom(float zoom) {
        store.W(PdfKeys.ZOOM, zoom);
    }

    public void setMargins(PdfArray margins) {
        PdfArray m = margins == null ? null : margins;
        store.b0(PdfKeys.MARGINS, m);
    }
}
