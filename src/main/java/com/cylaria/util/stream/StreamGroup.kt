package com.cylaria.util.stream

class StreamGroup(
    @JvmField val tag: Any?,
    @JvmField val parent: FlowAsStream<*>,
) {
    // Children start empty in a mutable list; toString reports only their count, not their
    // contents.
    @JvmField
    val children: MutableList<Any?> = ArrayList()

    override fun toString(): String {
        val count = this.children.size
        return "StreamGroup(tag=$tag, childrenCount=$count)"
    }
}
