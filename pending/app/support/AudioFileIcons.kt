/*
 * Builds a 24-unit square filled icon from three subpaths on first use and caches it in a
 * top-level variable, so later calls return the same instance. A helper builds a MutableMapping
 * that holds the read-only class and the mutable name paired in both orders.
 */
package app.support

import app.agent.plan.StepBuilder
import b0.TimingLog
import e1.ImageVector
import e1.ImageVectorBuilder
import e1.VectorDefaults
import jk.FqName
import ll.MappingPair
import ll.MutableMapping
import wi.ReadOnlyKClass
import y0.Color2
import y0.SolidBrush

/**
 * Null until the first audioFileIcon call stores its result.
 */
var cachedAudioFileIcon: ImageVector? = null

/** The "Filled.AudioFile" icon, built once and cached. */
fun audioFileIcon(): ImageVector {
    cachedAudioFileIcon?.let { return it }
    val builder = ImageVectorBuilder("Filled.AudioFile", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidBrush(Color2.black)
    val path = StepBuilder(2)
    // Outer outline: from (14,2) left along the top, down the rounded left edge to (5.99,22),
    // across to x 18, up to y 8, then diagonally back to (14,2), leaving the corner cut off.
    path.moveTo(14.0f, 2.0f)
    path.horizontalLineTo(6.0f)
    path.curveTo(4.9f, 2.0f, 4.01f, 2.9f, 4.01f, 4.0f)
    path.lineTo(4.0f, 20.0f)
    path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
    path.horizontalLineTo(18.0f)
    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.verticalLineTo(8.0f)
    path.lineTo(14.0f, 2.0f)
    path.close()
    TimingLog.addMoveAndLines(path, 16.0f, 13.0f, -3.0f, 3.75f)
    path.curveToRelative(0.0f, 1.24f, -1.01f, 2.25f, -2.25f, 2.25f)
    // A reflective curve mirrors the previous control point, so it needs only one control point
    // and an end point.
    path.reflectiveCurveTo(8.5f, 17.99f, 8.5f, 16.75f)
    path.curveToRelative(0.0f, -1.24f, 1.01f, -2.25f, 2.25f, -2.25f)
    path.curveToRelative(0.46f, 0.0f, 0.89f, 0.14f, 1.25f, 0.38f)
    path.verticalLineTo(11.0f)
    path.horizontalLineToRelative(4.0f)
    path.verticalLineTo(13.0f)
    path.close()
    // Triangle (13,9), (13,3.5), (18.5,9) sitting inside the cut corner.
    path.moveTo(13.0f, 9.0f)
    path.verticalLineTo(3.5f)
    path.lineTo(18.5f, 9.0f)
    path.horizontalLineTo(13.0f)
    path.close()
    // All three subpaths share one node list and one black fill.
    ImageVectorBuilder.addPath(builder, path.nodes, fill)
    return builder.build().also { cachedAudioFileIcon = it }
}

fun mutableMapping(mutableFqName: FqName, readonlyKClass: ReadOnlyKClass): MutableMapping =
    MutableMapping(
        readonlyKClass,
        mutableFqName.raw.text,
        MappingPair(readonlyKClass, mutableFqName),
        MappingPair(mutableFqName, readonlyKClass)
    )
