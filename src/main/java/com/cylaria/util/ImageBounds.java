/*
 * Holds a width and height as an immutable value whose equality and hash depend on both fields.
 */
package com.cylaria.util;

public final class ImageBounds {
    public final int width;
    public final int height;

    public ImageBounds(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (!(object instanceof ImageBounds)) {
                return false;
            } else {
                ImageBounds other = (ImageBounds) object;

                return this.width != other.width ? false : this.height == other.height;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so width 2 and height 3 hash to 2 * 31 + 3 =
        // 65, while width 3 and height 2 give 95.
        return (Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height));
    }

    @Override
    public final String toString() {
        return "ImageBounds(width=" + this.width + ", height=" + this.height + ")";
    }
}
