/*
 * Accumulates one flat list that holds either alternating HTTP header names and values, Compose
 * vector PathNode steps, or agent plan Milestones. Callers append through the add methods and read
 * the list back with buildHeaders, formatMilestones or hasPendingOrActive. Those readers cast
 * every item to the type they expect, so one builder should hold only one kind of item. Header
 * entries are kept as consecutive name/value pairs. setMilestones checks and replaces the whole
 * milestone list, then returns a message for the caller to pass on.
 */
package app.agent.plan

import com.cylaria.features.agent.AgentLog
import com.cylaria.features.agent.Milestone
import com.cylaria.features.agent.MilestoneStatus
import okhttp3.Headers
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo
import androidx.compose.ui.graphics.vector.PathNode.CurveTo
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathNode.QuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo

/**
 * Shared list builder: collects header name/value pairs, vector path nodes or plan milestones.
 */
class StepBuilder(kind: Int) {

    // initial capacity depends on what the builder collects
    @JvmField
    val items: ArrayList<Any> = when (kind) {
        1 -> ArrayList()
        2 -> ArrayList(32)
        else -> ArrayList(20)
    }

    fun collectStatuses() {
        items.map { (it as Milestone).status }
    }

    /**
     * Numbers milestones from zero, one per line, so two items give text such as "0.[ACTIVE] Open
     * X" then "1.[PENDING] Find Y".
     */
    fun formatMilestones(): String {
        return items
            .mapIndexed { i, item ->
                val milestone = item as Milestone
                val status: MilestoneStatus = milestone.status
                val text: String = milestone.text
                "$i.[$status] $text"
            }
            .joinToString("\n")
    }

    /**
     * Returns false for an empty list, and true as soon as any milestone is still PENDING or
     * ACTIVE.
     */
    fun hasPendingOrActive(): Boolean =
        items.any {
            val status = (it as Milestone).status
            status == MilestoneStatus.PENDING || status == MilestoneStatus.ACTIVE
        }

    /**
     * Relative variants take offsets from the current pen position rather than absolute
     * coordinates.
     */
    fun addRelativeHorizontalLineTo(x: Float) {
        items += RelativeHorizontalTo(x)
    }

    fun addRelativeLineTo(x: Float, y: Float) {
        items += RelativeLineTo(x, y)
    }

    fun addRelativeMoveTo(x: Float, y: Float) {
        items += RelativeMoveTo(x, y)
    }

    fun addRelativeQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        items += RelativeQuadTo(dx1, dy1, dx2, dy2)
    }

    fun addRelativeVerticalLineTo(y: Float) {
        items += RelativeVerticalTo(y)
    }

    /**
     * Stores the name at an even index and the trimmed value right after it; removeHeader and
     * buildHeaders rely on this pairing.
     */
    fun addHeader(name: String, value: String) {
        items += name
        items += value.trim()
    }

    fun addHeaderChecked(name: String, value: String) {
        require(name.isNotEmpty()) { "name is empty" }

        // Only printable ASCII from 0x21 to 0x7E passes, so a space or control char fails; for
        // example "X Y" reports 0x20 at index 1. The value is not checked.
        name.forEachIndexed { i, c ->
            require(c in '!'..'~') { String.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name) }
        }
        addHeader(name, value)
    }

    fun buildHeaders(): Headers {
        // Spreads the pairs into okhttp's headersOf, which reads its arguments as alternating
        // names and values.
        return Headers.headersOf(*items.map { it as String }.toTypedArray())
    }

    fun addArcTo(
        horizontalEllipseRadius: Float,
        verticalEllipseRadius: Float,
        theta: Float,
        isMoreThanHalf: Float,
        isPositiveArc: Float,
        x: Float
    ) {
        items += RelativeCurveTo(
            horizontalEllipseRadius,
            verticalEllipseRadius,
            theta,
            isMoreThanHalf,
            isPositiveArc,
            x
        )
    }

    fun addCubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        items += CurveTo(x1, y1, x2, y2, x3, y3)
    }

    fun addClose() {
        items += PathNode.Close
    }

    fun addHorizontalLineTo(x: Float) {
        items += HorizontalTo(x)
    }

    fun addLineTo(x: Float, y: Float) {
        items += LineTo(x, y)
    }

    fun addMoveTo(x: Float, y: Float) {
        items += MoveTo(x, y)
    }

    fun addQuadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        items += QuadTo(x1, y1, x2, y2)
    }

    fun addVerticalLineTo(y: Float) {
        items += VerticalTo(y)
    }

    fun removeHeader(name: String) {
        var i = 0
        // Steps over names only. After a case-insensitive match the pair is removed and i stays in
        // place, so the pair that slid down is checked too; for example [A,1,a,2] with "a" removes
        // both pairs.
        while (i < items.size) {
            if (name.equals(items[i] as String, ignoreCase = true)) {
                items.removeAt(i) // name
                items.removeAt(i) // value
                i -= 2
            }
            i += 2
        }
    }

    fun setMilestones(rawTexts: List<String>): String {
        val cleaned = ArrayList<String>()
        // Each text is trimmed, cut to 120 chars and dropped if blank; ["Open X","Open X","Find
        // Y","Open X"] yields three milestones.
        for (text in rawTexts.map { it.trim().take(120) }.filter { it.isNotEmpty() }) {
            // only repeats that follow each other are dropped
            if (cleaned.lastOrNull() != text) cleaned += text
        }
        // The size limits are checked before items is touched, so a rejected plan keeps the
        // current milestones and only the returned message reports the problem.
        if (cleaned.size < 2)
            return "Plan rejected: need 2\u20138 concrete milestones, got ${cleaned.size}. Break the task into observable steps (e.g. 'Open X', 'Find Y', 'Confirm Z')."
        if (cleaned.size > 8)
            return "Plan rejected: max 8 milestones, got ${cleaned.size}. Merge the small ones."

        collectStatuses()
        items.clear()
        items.addAll(cleaned.map { Milestone(it) })
        AgentLog.log("PLAN", "set (${items.size}):\n${formatMilestones()}")
        return "Plan recorded (${items.size} milestones). Work them one at a time and mark each with mark_milestone as it visibly completes."
    }

    // Path steps of app/core2/HeaderUtil's vector icon.
    fun addPathStart(x: Float, y: Float) {
        items += PathNode.MoveTo(x, y)
    }

    fun addCurveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        items += PathNode.CurveTo(x1, y1, x2, y2, x3, y3)
    }

    fun addRelativeCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        items += PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3)
    }

    fun addSmoothCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        // A reflective curve uses the previous curve's second control point, mirrored about the
        // current point, as its first control point.
        items += PathNode.ReflectiveCurveTo(x1, y1, x2, y2)
    }

    fun addRelativeSmoothCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        items += PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2)
    }
}
