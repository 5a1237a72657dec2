/*
 * Passes all five arguments, including a variant Matrix, unchanged to the e0 base and adds no
 * state.
 */
package layout.model;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.room.e0;

import java.util.List;

public final class ShapeNode extends e0 {
    public ShapeNode(String nodeName, Rect tileUvRect, List tileNames, String imageName, Matrix variantMatrix) {
        super(nodeName, tileUvRect, tileNames, imageName, variantMatrix);
    }
}
