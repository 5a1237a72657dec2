/*
 * Passes all five arguments, including a texture Matrix, unchanged to the e0 base and adds no
 * state.
 */
package layout.model;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.room.e0;

import java.util.List;

public final class ImageNode extends e0 {
    public ImageNode(String tileName, Rect textureRect, List uvQuad, String prefix, Matrix textureTransform) {
        super(tileName, textureRect, uvQuad, prefix, textureTransform);
    }
}
