/*
 * Parcelable record of text, bounds, language, two lists and two floats. writeToParcel writes them
 * as numbered fields 1 to 7 between an opening ac.ba_2.h call and a closing ac.ba_2.j call that
 * receives the id the opening call returned.
 */
package app.support;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class RecognitionResultParcel extends gb.a_2 {
    public static final Parcelable.Creator<RecognitionResultParcel> CREATOR = new ParcelCreator(6);
    public final String text;
    public final Rect bounds;
    public final List lines;
    public final String language;
    public final float confidence;
    public final float angle;
    public final List words;

    /**
     * The first float becomes confidence and the second angle, the reverse of WordParcel's
     * constructor.
     */
    public RecognitionResultParcel(float f, float f2, Rect rect, String str, String str2, ArrayList arrayList, ArrayList arrayList2) {
        this.text = str;
        this.bounds = rect;
        this.lines = arrayList;
        this.language = str2;
        this.confidence = f;
        this.angle = f2;
        this.words = arrayList2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int objectId = ac.ba_2.h(parcel, 20293);
        ac.ba_2.e(parcel, 1, this.text);
        ac.ba_2.d(parcel, 2, this.bounds, flags);
        ac.ba_2.g(parcel, 3, this.lines);
        ac.ba_2.e(parcel, 4, this.language);
        // Each float field is written as an ac.ba_2.k call with its field number, followed by the
        // raw float.
        ac.ba_2.k(parcel, 5, 4);
        parcel.writeFloat(this.confidence);
        ac.ba_2.k(parcel, 6, 4);
        parcel.writeFloat(this.angle);
        ac.ba_2.g(parcel, 7, this.words);
        ac.ba_2.j(parcel, objectId);
    }
}
