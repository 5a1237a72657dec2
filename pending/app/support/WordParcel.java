/*
 * Parcelable record of text, bounds, language, two lists and two floats, written by writeToParcel
 * as numbered fields 1 to 7 between an opening ac.ba_2.h call and the closing ac.ba_2.j call that
 * takes the id it returned.
 */
package app.support;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class WordParcel extends gb.a_2 {
    public static final Parcelable.Creator<WordParcel> CREATOR = new ParcelCreator(7);
    public final String text;
    public final Rect bounds;
    public final List lines;
    public final String language;
    public final List symbols;
    public final float angle;
    public final float confidence;

    /**
     * The first float becomes angle and the second confidence, the reverse of
     * RecognitionResultParcel's order.
     */
    public WordParcel(float f, float f2, Rect rect, String str, String str2, ArrayList arrayList, ArrayList arrayList2) {
        this.text = str;
        this.bounds = rect;
        this.lines = arrayList;
        this.language = str2;
        this.symbols = arrayList2;
        this.angle = f;
        this.confidence = f2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int objectId = ac.ba_2.h(parcel, 20293);
        ac.ba_2.e(parcel, 1, this.text);
        ac.ba_2.d(parcel, 2, this.bounds, flags);
        ac.ba_2.g(parcel, 3, this.lines);
        ac.ba_2.e(parcel, 4, this.language);

        // Unlike RecognitionResultParcel, the second list takes field 5 here and the two floats
        // follow as fields 6 and 7.
        ac.ba_2.g(parcel, 5, this.symbols);
        ac.ba_2.k(parcel, 6, 4);
        parcel.writeFloat(this.angle);
        ac.ba_2.k(parcel, 7, 4);
        parcel.writeFloat(this.confidence);
        ac.ba_2.j(parcel, objectId);
    }
}
