/*
 * Singleton encoder for RecognitionLog objects. The static block builds three descriptors, named
 * inferenceCommonLogEvent, imageInfo and recognizerOptions, each from a DataModel helper map
 * carrying FieldTag 1, 2 or 3, and a hands the log's three fields to the vd.e_2 context with their
 * descriptors in that order.
 */
package app.support;

import java.io.IOException;
import java.util.HashMap;

public final class InferenceLogEncoder implements vd.d_2 {
    public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();
    public static final vd.c_2 inferenceCommonLogEventDescriptor;
    public static final vd.c_2 imageInfoDescriptor;
    public static final vd.c_2 recognizerOptionsDescriptor;

    static {
        HashMap hashMap0 = b0.a_2.o(DataModel.class, new FieldTag(1));
        inferenceCommonLogEventDescriptor = new vd.c_2("inferenceCommonLogEvent", androidx.browser.trusted.a_2.s(hashMap0));
        HashMap hashMap1 = b0.a_2.o(DataModel.class, new FieldTag(2));
        imageInfoDescriptor = new vd.c_2("imageInfo", androidx.browser.trusted.a_2.s(hashMap1));
        HashMap hashMap2 = b0.a_2.o(DataModel.class, new FieldTag(3));
        recognizerOptionsDescriptor = new vd.c_2("recognizerOptions", androidx.browser.trusted.a_2.s(hashMap2));
    }

    public InferenceLogEncoder() {}

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // Arguments of other types throw ClassCastException here, before the context receives
        // anything.
        RecognitionLog recognitionLog = (RecognitionLog) obj;
        vd.e_2 context = (vd.e_2) obj2;
        context.a(inferenceCommonLogEventDescriptor, recognitionLog.commonLogEvent);
        context.a(imageInfoDescriptor, recognitionLog.imageInfo);
        context.a(recognizerOptionsDescriptor, recognitionLog.recognizerOptions);
    }
}
