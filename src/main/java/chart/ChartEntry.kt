package chart

/** One bar of a stacked bar chart: its three segments, bottom to top, and the time it stands for. */
interface ChartEntry {
    val timestamp: Long
    val bottomValue: Float
    val middleValue: Float
    val topValue: Float
}
