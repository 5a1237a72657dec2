/*
 * Builds a parenthesised regex capture group from child matchers and gathers the group ids of
 * itself and nested groups; it cannot match single chars.
 */
package com.cylaria.util.stream

/**
 * 组条件构建器标记。
 * 包含一组子条件，用于构建捕获组。
 *
 * @param conditions 组内的子条件列表
 * @param groupId 组ID
 */
class GroupCondition(
    val conditions: List<CharMatcher>,
    val groupId: Int
) : CharMatcher {
    override fun matches(c: Char): Boolean {
        // GroupCondition 作为构建器标记，不直接匹配字符
        // 它会被转换为具体的正则表达式字符串
        throw UnsupportedOperationException("GroupCondition is a builder marker and should not be matched directly.")
    }

    override fun toRegex(): String {
        val innerContent = conditions.joinToString("") { it.toRegex() }
        // Children rendering "a" and "\\d" give "(a\\d)".
        return "($innerContent)"
    }

    /**
     * Depth-first with its own id first: group 1 holding group 2 holding group 3 yields [1, 2, 3];
     * duplicates are kept.
     */
    fun collectIds(): ArrayList<Int> {
        val ids = arrayListOf(groupId)
        conditions.forEach {
            if (it is GroupCondition) {
                ids.addAll(it.collectIds())
            }
        }
        return ids
    }
}
