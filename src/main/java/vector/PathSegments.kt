package vector

import androidx.compose.ui.graphics.vector.PathNode

/** The close node that StepBuilder.addClose adds to a vector path. */
object PathSegments {
    @JvmField
    val CLOSE: PathNode = PathNode.Close
}
