/*
 * Pairs a title with its own ArrayList of entries. The entries are copied from a DefaultsHolder,
 * or transformed from a NodeGroupSpec's items through ListTransforms with AppComponents(22).
 */
package layout.model;

import app.core2.ListTransforms;

import app.support.DefaultsHolder;
import app.support.NodeGroupSpec;

import app.components.AppComponents;

import java.util.ArrayList;

public final class NodeGroup {
    public final ArrayList entries;
    public final String title;

    public NodeGroup(String title, DefaultsHolder entries) {
        this.title = title;
        // A new list is filled with addAll, so later changes to entries do not alter the source
        // collection.
        this.entries = new ArrayList();
        this.entries.addAll(entries);
    }

    public NodeGroup(NodeGroupSpec spec) {
        this.title = spec.title;
        this.entries = new ArrayList();
        this.entries.addAll(ListTransforms.transform(spec.items, new AppComponents(22)));
    }
}
