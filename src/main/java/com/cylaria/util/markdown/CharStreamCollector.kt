/*
 * Turns each String received through matchInput into one emitted Char per character, in order.
 */
package com.cylaria.util.markdown

import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream

// 把收到的每段文本拆成单个字符逐个发出
fun MarkdownRegexVisitor<String>.toCharStream() = ProducerStream<Char> {
    matchInput { char ->
        char.forEach { c ->
            emit(c)
        }
    }
}
