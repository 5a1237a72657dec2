/*
 * Runs one of two deferred jobs picked by mode, with source and scope cast to the types that
 * mode's constructor stored. Mode 0 copies a directory entry into a MutableState, but only when
 * matchesAll is set and nl.t_2.u on its name and "." returns false. Mode 1 looks up a query for
 * the catalog key, runs it through the primary or secondary finder of the catalog's index store,
 * and returns the resulting list.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import androidx.compose.runtime.MutableState;

import java.util.List;

public final class FilteredListLoader implements callbacks.Function0 {

    public final Object source;
    public final boolean matchesAll;
    public final Object scope;

    @Override
    public final Object invoke() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                DirectoryEntry directoryEntry = (DirectoryEntry) this.source;
                // Both conditions must hold, so with matchesAll false the state is never written.
                if (this.matchesAll && !nl.t_2.u(directoryEntry.name, ".", false)) {
                    ((MutableState) this.scope).setValue(directoryEntry);
                }
                return kotlin.Unit.INSTANCE;
            default:
                wk.EntrySource entrySource = (wk.EntrySource) this.source;
                proto.QueryScope queryScope = (proto.QueryScope) this.scope;
                wk.Catalog catalog = entrySource.catalog;
                fj.CatalogKey key = catalog.key;
                wk.CatalogIndex index = catalog.index;
                List list = null;
                // A null query from lookup skips both finders and leads to the empty list below.
                androidx.room.e0 query = entrySource.lookup(key);
                if (query != null) {
                    // In this mode matchesAll picks findPrimary when true and findSecondary when
                    // false; both receive the same query and scope.
                    if (this.matchesAll) {
                        list = kotlin.collections.p_2.s0(index.store.findPrimary(query, queryScope));
                    } else {
                        list = kotlin.collections.p_2.s0(index.store.findSecondary(query, queryScope));
                    }
                }
                List result = list;
                if (result == null) {
                    result = kotlin.collections.EmptyList.INSTANCE;
                }
                return result;
        }
    }

    public FilteredListLoader(wk.EntrySource entrySource, boolean matchesAll, proto.QueryScope queryScope) {
        super();
        this.mode = 1;
        source = entrySource;
        this.matchesAll = matchesAll;
        scope = queryScope;
    }

    public final int mode;

    public FilteredListLoader(boolean matchesAll, DirectoryEntry directoryEntry, MutableState mutableState) {
        super();
        this.mode = 0;
        this.matchesAll = matchesAll;
        source = directoryEntry;
        scope = mutableState;
    }
}
