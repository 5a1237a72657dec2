package com.cylaria.util

import com.cylaria.util.markdown.BlockType
import com.cylaria.util.stream.ChannelCollectLambda
import com.cylaria.util.stream.FunctionCollector
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.RegexBuilder
import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.stream.StringCharEmitter
import com.cylaria.util.stream.isChar
import com.cylaria.util.stream.isEmpty
import com.cylaria.util.stream.match
import com.cylaria.util.stream.not
import app.markdown.BlockState
import app.markdown.BlockquoteDetector
import app.markdown.BoldDetector
import app.markdown.ForwardTagWatcher
import app.markdown.HeadingDetector
import app.markdown.HorizontalRuleDetector
import app.markdown.InlineCodeDetector
import app.markdown.LinkDetector
import app.markdown.MarkdownDetector
import app.markdown.OrderedListDetector
import app.markdown.PlanTagDetector
import app.markdown.TableDetector
import app.markdown.UnorderedListDetector
import app.markdown.XmlTagTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.support.StreamGraphBuilder

class MarkdownSegmenter(private val content: String, private val segments: MutableList<TextSegment>) {
    suspend operator fun CoroutineScope.invoke() {
        val input = StringCharEmitter(content)
        val source = ProducerStream(input)

        val detectors = listOf(
            PlanTagDetector(),
            HeadingDetector(),

            ForwardTagWatcher().apply {
                state = BlockState.IDLE
                startMatcher = StreamGraphBuilder.build(RegexBuilder().apply {
                    repeat(1) {
                        (it as RegexBuilder).isChar("\r\n")
                    }
                    greedyStar {
                        (it as RegexBuilder).addMatcher(!isEmpty())
                    }
                })
            },

            BlockquoteDetector(),

            OrderedListDetector(),

            UnorderedListDetector(),

            HorizontalRuleDetector().apply {
                state = BlockState.IDLE
            },

            // $$ as opening and closing delimiters
            BoldDetector().apply {
                state = BlockState.IDLE
                primaryStream = StreamGraphBuilder.build(RegexBuilder().apply {
                    match("$$")
                })
                secondaryStream = StreamGraphBuilder.build(RegexBuilder().apply {
                    match("$$")
                })
            },

            // \[ and \] as opening and closing delimiters
            InlineCodeDetector().apply {
                state = BlockState.IDLE
                primaryStream = StreamGraphBuilder.build(RegexBuilder().apply {
                    match("\\[")
                })
                secondaryStream = StreamGraphBuilder.build(RegexBuilder().apply {
                    match("\\]")
                })
            },

            TableDetector(),

            LinkDetector(),

            XmlTagTracker(),
        )

        val detectorCollector = FunctionCollector<StreamGroup> {
            val type = it.tag as MarkdownDetector

            val blockType = when (type) {
                is PlanTagDetector -> BlockType.PLAN_EXECUTION

                is HeadingDetector -> BlockType.HEADER
                is BlockquoteDetector -> BlockType.BLOCK_QUOTE
                is ForwardTagWatcher -> BlockType.CODE_BLOCK
                is OrderedListDetector -> BlockType.ORDERED_LIST
                is UnorderedListDetector -> BlockType.UNORDERED_LIST
                is HorizontalRuleDetector -> BlockType.HORIZONTAL_RULE
                is LinkDetector -> BlockType.IMAGE
                is BoldDetector -> BlockType.BLOCK_LATEX
                is InlineCodeDetector -> BlockType.BLOCK_LATEX
                is TableDetector -> BlockType.TABLE
                is XmlTagTracker -> BlockType.XML_BLOCK

                else -> BlockType.PLAIN_TEXT
            }

            val buf = buildString {
                val parent = it.parent
                parent.matchInput {
                    append(it)
                }
            }

            if (buf.isNotEmpty()) {
                // Segments of the block types at ordinals 2 and 7 are flagged
                val id = when (blockType.ordinal) {
                    2, 7 -> true
                    else -> false
                }

                segments.add(TextSegment(buf, id))
            }
        }

        coroutineScope(ChannelCollectLambda(detectorCollector, detectors, source))
    }
}
