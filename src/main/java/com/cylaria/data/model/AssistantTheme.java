/*
 * Holds an immutable set of theme values: an id, texts, six colours stored as long, a dark-mode
 * flag and an icon style. Its equals, hashCode and toString all use the same eleven fields. The
 * constructor can replace the icon style with a fixed default depending on a bit mask.
 */
package com.cylaria.data.model;


public final class AssistantTheme {

    public final String id;

    public final String name;

    public final String description;

    public final long primaryColor;

    public final long secondaryColor;

    public final long backgroundColor;

    public final long surfaceColor;

    public final long onPrimaryColor;

    public final long onBackgroundColor;

    public final boolean isDarkMode;

    public final String iconStyle;

    /**
     * Only bit 1024 of defaultsMask is examined. A mask of 1024 or 1025 sets iconStyle to
     * "default", while a mask of 0 or 512 keeps the iconStyle that was passed in. Every other
     * argument is stored unchanged.
     */
    public AssistantTheme(String id, String name, String description, long primaryColor, long secondaryColor, long backgroundColor, long surfaceColor, long onPrimaryColor, long onBackgroundColor, boolean isDarkMode, String iconStyle, int defaultsMask) {
        // 0x400 のビットが立っていれば iconStyle は既定値になる
        if ((defaultsMask & 1024) != 0) {
            iconStyle = "default";
        }

        this.id = id;
        this.name = name;
        this.description = description;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.backgroundColor = backgroundColor;
        this.surfaceColor = surfaceColor;
        this.onPrimaryColor = onPrimaryColor;
        this.onBackgroundColor = onBackgroundColor;
        this.isDarkMode = isDarkMode;
        this.iconStyle = iconStyle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AssistantTheme) {
                AssistantTheme theme = (AssistantTheme) other;
                // id, name, description and iconStyle are dereferenced on this object, so equals
                // expects them to be non-null. The colours and isDarkMode are compared by value.
                if (this.id.equals(theme.id) && this.name.equals(theme.name) && this.description.equals(theme.description) && this.primaryColor == theme.primaryColor && this.secondaryColor == theme.secondaryColor && this.backgroundColor == theme.backgroundColor && this.surfaceColor == theme.surfaceColor && this.onPrimaryColor == theme.onPrimaryColor && this.onBackgroundColor == theme.onBackgroundColor && this.isDarkMode == theme.isDarkMode && this.iconStyle.equals(theme.iconStyle)) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash covers exactly the fields that equals compares, so two themes that are equal
        // also produce equal hashes. Objects.hash boxes the long and boolean values.
        return java.util.Objects.hash(this.id, this.name, this.description, this.primaryColor, this.secondaryColor, this.backgroundColor, this.surfaceColor, this.onPrimaryColor, this.onBackgroundColor, this.isDarkMode, this.iconStyle);
    }

    @Override
    public final String toString() {
        return "AssistantTheme(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", primaryColor=" + this.primaryColor + ", secondaryColor=" + this.secondaryColor + ", backgroundColor=" + this.backgroundColor + ", surfaceColor=" + this.surfaceColor + ", onPrimaryColor=" + this.onPrimaryColor + ", onBackgroundColor=" + this.onBackgroundColor + ", isDarkMode=" + this.isDarkMode + ", iconStyle=" + this.iconStyle + ", wallpaperUrl=null)";
    }
}
