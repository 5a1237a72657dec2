/*
 * Immutable value holding seven long sizes, one body size plus three headline and three title
 * sizes, with value-based equals, hashCode and toString. Comparison and string conversion of each
 * field go through DeleteBotContinuation helpers instead of the raw long operators. Two instances
 * are equal exactly when valueEquals accepts all seven field pairs.
 */
package com.cylaria.ui.common.markdown;

import androidx.browser.trusted.a_2;

import units.DeleteBotContinuation;
import units.ValueHolder;

public final class FontSizes {
    public final long bodyMedium;
    public final long headlineLarge;
    public final long headlineMedium;
    public final long headlineSmall;
    public final long titleLarge;
    public final long titleMedium;
    public final long titleSmall;

    public FontSizes(long bodyMedium, long headlineLarge, long headlineMedium, long headlineSmall, long titleLarge, long titleMedium, long titleSmall) {
        this.bodyMedium = bodyMedium;
        this.headlineLarge = headlineLarge;
        this.headlineMedium = headlineMedium;
        this.headlineSmall = headlineSmall;
        this.titleLarge = titleLarge;
        this.titleMedium = titleMedium;
        this.titleSmall = titleSmall;
    }

    /**
     * Checks the fields in declaration order from bodyMedium to titleSmall and returns false at
     * the first pair that valueEquals rejects. Any argument that is not a FontSizes, including
     * null, gives false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FontSizes)) {
            return false;
        }
        FontSizes fontSizes = (FontSizes) other;
        if (!DeleteBotContinuation.valueEquals(this.bodyMedium, fontSizes.bodyMedium)) {
            return false;
        }
        if (!DeleteBotContinuation.valueEquals(this.headlineLarge, fontSizes.headlineLarge)) {
            return false;
        }
        if (!DeleteBotContinuation.valueEquals(this.headlineMedium, fontSizes.headlineMedium)) {
            return false;
        }
        if (!DeleteBotContinuation.valueEquals(this.headlineSmall, fontSizes.headlineSmall)) {
            return false;
        }
        if (!DeleteBotContinuation.valueEquals(this.titleLarge, fontSizes.titleLarge)) {
            return false;
        }
        if (!DeleteBotContinuation.valueEquals(this.titleMedium, fontSizes.titleMedium)) {
            return false;
        }
        if (!DeleteBotContinuation.valueEquals(this.titleSmall, fontSizes.titleSmall)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ValueHolder[] valueTable = DeleteBotContinuation.valueTable;
        // Seeds the hash with Long.hashCode(bodyMedium) * 31, folds in headlineLarge through
        // titleMedium in turn with a_2.g and the factor 31, and finally adds
        // Long.hashCode(titleSmall).
        return Long.hashCode(this.titleSmall) + a_2.g(this.titleMedium, a_2.g(this.titleLarge, a_2.g(this.headlineSmall, a_2.g(this.headlineMedium, a_2.g(this.headlineLarge, Long.hashCode(this.bodyMedium) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Each field is converted by valueToString. The result has the shape
        // FontSizes(bodyMedium=..., headlineLarge=..., ..., titleSmall=...) with the fields in
        // declaration order.
        String string = DeleteBotContinuation.valueToString(this.bodyMedium);
        String string2 = DeleteBotContinuation.valueToString(this.headlineLarge);
        String string3 = DeleteBotContinuation.valueToString(this.headlineMedium);
        String string4 = DeleteBotContinuation.valueToString(this.headlineSmall);
        String string5 = DeleteBotContinuation.valueToString(this.titleLarge);
        String string6 = DeleteBotContinuation.valueToString(this.titleMedium);
        String string7 = DeleteBotContinuation.valueToString(this.titleSmall);
        StringBuilder sb = new StringBuilder("FontSizes(bodyMedium=").append(string).append(", headlineLarge=").append(string2).append(", headlineMedium=");
        sb.append(string3).append(", headlineSmall=").append(string4).append(", titleLarge=");
        sb.append(string5).append(", titleMedium=").append(string6).append(", titleSmall=");
        return sb.append(string7).append(")").toString();
    }
}
