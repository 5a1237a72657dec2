package com.cylaria.ui.features.settings.screens

/**
 * Draws [segments] as pie slices of a centered circle, starting at the top,
 * each slice sized by its share of [total].
 */
class ProgressRingDrawer(
    val segments: List<kotlin.Pair<Any?, Int>>,
    val total: Float,
    val colors: List<y0.w_2>
) : (a1.e_2) -> Unit {

    override fun invoke(canvas: a1.e_2) {
        val diameter = x0.e_2.c(canvas.d())
        val topLeft = ac.k8.a((x0.e_2.d(canvas.d()) - diameter) / 2F, (x0.e_2.b(canvas.d()) - diameter) / 2F)
        val size = ac.n8_2.a(diameter, diameter)
        var startAngle = -90f
        segments.forEachIndexed { index, pair ->
            val (_, tokens) = pair
            // With total 100 and 25 tokens, the slice sweeps 90 degrees, from -90 to 0.
            val sweep = 360f * (tokens / total)
            // A zero sweep draws nothing and leaves the start angle unchanged. The segment still
            // uses its own color index.
            if (sweep > 0f) {
                // colors must be non-empty, because index % 0 throws.
                a1.e_2.l(
                    canvas,
                    colors[index % colors.size].a,
                    startAngle,
                    sweep,
                    true,
                    topLeft,
                    size,
                    null,
                    960
                )
                startAngle += sweep
            }
        }
    }
}
