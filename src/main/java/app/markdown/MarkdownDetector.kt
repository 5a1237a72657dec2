package app.markdown

/**
 * 所有 Markdown 样式检测器的统一接口。
 *
 * 采用流式自动机设计：每个检测器维护独立的状态机，
 * 通过 feed 逐字符驱动，无需缓冲整段文本。
 */
interface MarkdownDetector {
    /**
     * 喂入一个字符，驱动内部状态机推进
     *
     * @param ch 当前字符
     * @param atLineStart true 表示该字符是当前行首；false 表示在行中间
     * @return true 表示放行该字符；false 表示拦截该字符
     */
    fun feed(ch: Char, atLineStart: Boolean): Boolean

    /**
     * 获取当前块状态
     */
    val state: BlockState

    /**
     * 重置到 IDLE 状态
     */
    fun reset()

    /**
     * 清空检测器状态
     */
    fun clear()
}
