/*
 * Singleton encoder for SdkInfo. Its static block builds descriptors named languageOption,
 * isUsingLegacyApi and sdkVersion from DataModel helper maps carrying FieldTag 3, 4 and 5, and a
 * passes a value to the vd.e_2 context under each descriptor in that order.
 */
package app.support;

import java.io.IOException;
import java.util.HashMap;

public final class SdkInfoEncoder implements vd.d_2 {
    public static final SdkInfoEncoder INSTANCE = new SdkInfoEncoder();
    public static final vd.c_2 languageOptionDescriptor;
    public static final vd.c_2 usingLegacyApiDescriptor;
    public static final vd.c_2 sdkVersionDescriptor;

    static {
        HashMap hashMap0 = b0.a_2.o(DataModel.class, new FieldTag(3));
        languageOptionDescriptor = new vd.c_2("languageOption", androidx.browser.trusted.a_2.s(hashMap0));
        HashMap hashMap1 = b0.a_2.o(DataModel.class, new FieldTag(4));
        usingLegacyApiDescriptor = new vd.c_2("isUsingLegacyApi", androidx.browser.trusted.a_2.s(hashMap1));
        HashMap hashMap2 = b0.a_2.o(DataModel.class, new FieldTag(5));
        sdkVersionDescriptor = new vd.c_2("sdkVersion", androidx.browser.trusted.a_2.s(hashMap2));
    }

    public SdkInfoEncoder() {}

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // A first argument that is not SdkInfo, or a context of another type, throws
        // ClassCastException before anything is written.
        SdkInfo sdkInfo = (SdkInfo) obj;
        vd.e_2 context = (vd.e_2) obj2;
        context.a(languageOptionDescriptor, sdkInfo.languageOption);
        context.a(usingLegacyApiDescriptor, null);
        context.a(sdkVersionDescriptor, null);
    }
}
