/*
 * Stands in for a JsonNames annotation as a plain object that holds a names array, so one can be
 * built at runtime. Each method switches on tag, but every branch does the same thing, so tag
 * never changes a result. Equality and hashing depend only on the contents of names. toString
 * prints the names in annotation form.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel;

import java.util.Arrays;
import json.JsonNames;

public final class JsonNamesAnnotation implements JsonNames {
    public final int tag;
    public final String[] names;

    public JsonNamesAnnotation(int tag, String[] names) {
        this.tag = tag;
        // The array is kept as given, and names() returns the same reference, so later writes to
        // it by either side show up in equals and hashCode.
        this.names = names;
    }

    @Override
    public final Class annotationType() {
        switch (this.tag) {
            case 0:
                return JsonNames.class;
            case 1:
                return JsonNames.class;
            default:
                return JsonNames.class;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.tag) {
            case 0:
                if (obj instanceof JsonNames) {
                    // Any JsonNames implementation can match, not only this class, as long as
                    // Arrays.equals finds the same names in the same order.
                    return Arrays.equals(this.names, ((JsonNames) obj).names());
                }
                return false;
            case 1:
                if (obj instanceof JsonNames) {
                    return Arrays.equals(this.names, ((JsonNames) obj).names());
                }
                return false;
            default:
                if (obj instanceof JsonNames) {
                    return Arrays.equals(this.names, ((JsonNames) obj).names());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        String[] names;
        switch (this.tag) {
            case 0:
                names = this.names;
                break;
            case 1:
                names = this.names;
                break;
            default:
                names = this.names;
                break;
        }
        // The result is Arrays.hashCode of names XORed with a fixed constant. A null array hashes
        // to 0, so the result is then the constant itself.
        return Arrays.hashCode(names) ^ 0x17afccb8;
    }

    @Override
    public final String[] names() {
        switch (this.tag) {
            case 0:
                return this.names;
            case 1:
                return this.names;
            default:
                return this.names;
        }
    }

    @Override
    public final String toString() {
        switch (this.tag) {
            case 0:
                // Arrays.toString renders names as a bracketed, comma-separated list, or as null
                // when the array is null.
                return ai.onnxruntime.b_2.g("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.names), ")");
            case 1:
                return ai.onnxruntime.b_2.g("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.names), ")");
            default:
                return ai.onnxruntime.b_2.g("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.names), ")");
        }
    }
}
