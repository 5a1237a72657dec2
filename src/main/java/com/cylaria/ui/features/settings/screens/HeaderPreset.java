/*
 * Pairs a string resource id with a header map and gives the pair value semantics, so two presets
 * with the same id and equal maps compare and hash equally.
 */
package com.cylaria.ui.features.settings.screens;

import java.util.Map;

public final class HeaderPreset {
    public final int nameResId;
    public final Map headers;

    public HeaderPreset(int nameResId, Map headers) {
        this.nameResId = nameResId;
        this.headers = headers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HeaderPreset) {
                HeaderPreset preset = (HeaderPreset) other;
                boolean nameMatches = nameResId == preset.nameResId;
                if (nameMatches && headers.equals(preset.headers)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, which keeps it consistent with equals. For example, nameResId
        // 2 and a map hashing to 5 give 5 + 2 * 31 = 67, and int overflow wraps silently.
        return headers.hashCode() + (Integer.hashCode(nameResId) * 31);
    }

    @Override
    public final String toString() {
        return "HeaderPreset(nameResId=" + nameResId + ", headers=" + headers + ")";
    }
}
