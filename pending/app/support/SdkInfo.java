/*
 * Value object holding the LanguageOption taken from the builder's b field; equals and hashCode
 * both depend on that option.
 */
package app.support;

import java.util.Arrays;

public final class SdkInfo {
    public final LanguageOption languageOption;

    public SdkInfo(a1.c_2 builder) {
        // A builder.b that is not a LanguageOption throws ClassCastException here; null is stored
        // as is.
        this.languageOption = (LanguageOption) builder.b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SdkInfo)) {
            return false;
        }
        SdkInfo other = (SdkInfo) obj;

        LanguageOption languageOption = other.languageOption;
        return fb.w_2.i(this.languageOption, languageOption) && fb.w_2.i(null, null) && fb.w_2.i(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.languageOption, null, null});
    }
}
