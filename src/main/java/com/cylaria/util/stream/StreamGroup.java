package com.cylaria.util.stream;

import java.util.ArrayList;
import java.util.List;

public final class StreamGroup {
    public final Object tag;

    public final FlowAsStream parent;

    public final List children;

    public StreamGroup(Object tag, FlowAsStream parent) {
        // Children start empty in a mutable list; toString reports only their count, not their
        // contents.
        List children = new ArrayList();
        this.tag = tag;
        this.parent = parent;
        this.children = children;
    }

    @Override
    public final String toString() {
        int count = this.children.size();
        return "StreamGroup(tag=" + tag + ", childrenCount=" + count + ")";
    }

}
