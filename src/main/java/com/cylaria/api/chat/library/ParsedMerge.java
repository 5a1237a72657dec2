/*
 * Holds one parsed merge: the source titles, new title, content, tags, folder path and reason.
 * Equality and hashing cover all six fields.
 */
package com.cylaria.api.chat.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed merge result.
 */

public final class ParsedMerge {
    public final ArrayList<String> sourceTitles;
    public final String newTitle;
    public final String newContent;
    /**
     * The field is typed Object, but the only assignment is the constructor's List<String>
     * argument. That is why the unchecked cast in getNewTags does not fail at runtime.
     */
    public final Object newTags;
    public final String folderPath;
    public final String reason;

    public ParsedMerge(ArrayList<String> sourceTitles, String newTitle, String newContent, List<String> newTags, String folderPath, String reason) {
        this.sourceTitles = sourceTitles;
        this.newTitle = newTitle;
        this.newContent = newContent;
        this.newTags = newTags;
        this.folderPath = folderPath;
        this.reason = reason;
    }

    public final String getFolderPath() {
        return folderPath;
    }

    public final String getNewContent() {
        return newContent;
    }

    @SuppressWarnings("unchecked")
    public final List<String> getNewTags() {
        return (List<String>) newTags;
    }

    public final String getReason() {
        return reason;
    }

    @Override
    public final boolean equals(Object o) {
        // equals and hashCode dereference every field, so all six are expected to be non-null; a
        // null field throws NullPointerException.
        if (this == o) return true;
        if (!(o instanceof ParsedMerge)) return false;
        ParsedMerge other = (ParsedMerge) o;
        // List equality depends on order, so the same titles in a different order make two merges
        // unequal. For example, [a, b] and [b, a] do not match.
        if (!sourceTitles.equals(other.sourceTitles)) return false;
        if (!newTitle.equals(other.newTitle)) return false;
        if (!newContent.equals(other.newContent)) return false;
        if (!newTags.equals(other.newTags)) return false;
        if (!folderPath.equals(other.folderPath)) return false;
        return reason.equals(other.reason);
    }

    @Override
    public final int hashCode() {
        // The fields are chained with factor 31 in the same order that equals checks them, so
        // merges that are equal also produce the same hash.
        int h = sourceTitles.hashCode();
        h = h * 31 + newTitle.hashCode();
        h = h * 31 + newContent.hashCode();
        h = h * 31 + newTags.hashCode();
        h = h * 31 + folderPath.hashCode();
        h = h * 31 + reason.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "ParsedMerge(sourceTitles=" + sourceTitles + ", newTitle=" + newTitle + ", newContent=" + newContent + ", newTags=" + newTags + ", folderPath=" + folderPath + ", reason=" + reason + ")";
    }
}
