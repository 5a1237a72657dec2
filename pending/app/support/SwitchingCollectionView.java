/*
 * Exposes the values of one of several containers as a Collection, with the container chosen by
 * kind: 0 is ExpandAnimationEffect, 1 and 4 are ErrorState, 2 is ValueStore, 3 is DelegatingMap,
 * and any other value is BackedMap. Every method switches on kind, casts target and forwards the
 * call. Cases without a forwarding branch fall through to AbstractCollection, which works through
 * iterator() and size(). For kinds 1 and 4, value removal first tries the iterator-based default
 * and then falls back to removing the keys whose values match.
 */
package app.support;

import app.core2.AboutIcons;
import cache.BackedMap;
import cache.BackedMapIterator;
import collect.DelegatingMap;
import collect.DelegatingMapIterator;
import collect.ValueStore;
import collect.ValueStoreIterator;
import iterators.EntryValueIterator;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SwitchingCollectionView extends AbstractCollection {
    /**
     * Fixed at construction. It must agree with the runtime type of target, or the casts throw
     * ClassCastException.
     */
    public final int kind;
    /**
     * No elements are copied here, so every read and write goes to this object.
     */
    public final Object target;

    /**
     * The caller must pass a target whose type matches kind, since it is stored without a check.
     */
    public SwitchingCollectionView(int kind, Serializable serializable) {
        super();
        this.kind = kind;
        this.target = serializable;
    }

    /**
     * Same as the other constructor, with the arguments in the opposite order.
     */
    public SwitchingCollectionView(AbstractMap map, int kind) {
        super();
        this.kind = kind;
        this.target = map;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((ExpandAnimationEffect) this.target).clear();
                return;
            case 1:
                ((ErrorState) this.target).clear();
                return;
            case 2:
                ((ValueStore) this.target).clear();
                return;
            case 3:
                ((DelegatingMap) this.target).clear();
                return;
            case 4:
                ((ErrorState) this.target).clear();
                return;
            default:
                ((BackedMap) this.target).clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 1:
                return ((ErrorState) this.target).containsValue(obj);
            case 2:
                return ((ValueStore) this.target).contains(obj);
            case 4:
                return ((ErrorState) this.target).containsValue(obj);
            case 5:
                return ((BackedMap) this.target).containsValue(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean isEmpty() {
        switch (this.kind) {
            case 1:
                return ((ErrorState) this.target).isEmpty();
            case 4:
                return ((ErrorState) this.target).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                ExpandAnimationEffect expandAnimationEffect = (ExpandAnimationEffect) this.target;
                Map delegate = expandAnimationEffect.backingMapOrNull();
                return delegate != null ? delegate.values().iterator() : new Approval(expandAnimationEffect, 2);
            case 1:
                return new ApiConfigDelegate(((ErrorState) this.target).entrySet().iterator());
            case 2:
                return new ValueStoreIterator((ValueStore) this.target);
            case 3:
                DelegatingMap delegatingMap = (DelegatingMap) this.target;
                Map delegateMap = delegatingMap.backingMapOrNull();
                return delegateMap != null ? delegateMap.values().iterator() : new DelegatingMapIterator(delegatingMap, 2);
            case 4:
                return new EntryValueIterator(((ErrorState) this.target).entrySet().iterator(), 1);
            default:
                return new BackedMapIterator((BackedMap) this.target, 1);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 1:
                ErrorState errorState = (ErrorState) this.target;
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    for (Map.Entry entry : (Set<Map.Entry>) errorState.entrySet()) {
                        if (AboutIcons.areEqual(obj, entry.getValue())) {
                            errorState.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            case 4:
                ErrorState errorState2 = (ErrorState) this.target;
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused2) {
                    for (Map.Entry entry2 : (Set<Map.Entry>) errorState2.entrySet()) {
                        if (ValueEquality.equal(obj, entry2.getValue())) {
                            errorState2.remove(entry2.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 1:
                ErrorState errorState = (ErrorState) this.target;
                try {
                    if (collection != null) {
                        return super.removeAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException unused) {
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) errorState.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    LoadAllBotsContinuation loadAllBotsContinuation = (LoadAllBotsContinuation) errorState.owner;
                    return loadAllBotsContinuation.keys().removeAll(hashSet);
                }
            case 4:
                ErrorState errorState2 = (ErrorState) this.target;
                try {
                    Objects.requireNonNull(collection);
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unused2) {
                    HashSet hashSet2 = new HashSet();
                    for (Map.Entry entry2 : (Set<Map.Entry>) errorState2.entrySet()) {
                        if (collection.contains(entry2.getValue())) {
                            hashSet2.add(entry2.getKey());
                        }
                    }
                    return errorState2.keySet().removeAll(hashSet2);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 1:
                ErrorState errorState = (ErrorState) this.target;
                try {
                    if (collection != null) {
                        return super.retainAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException unused) {
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) errorState.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    LoadAllBotsContinuation loadAllBotsContinuation = (LoadAllBotsContinuation) errorState.owner;
                    boolean retained = loadAllBotsContinuation.keys().retainAll(hashSet);
                    return retained;
                }
            case 4:
                ErrorState errorState2 = (ErrorState) this.target;
                try {
                    Objects.requireNonNull(collection);
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unused2) {
                    HashSet hashSet2 = new HashSet();
                    for (Map.Entry entry2 : (Set<Map.Entry>) errorState2.entrySet()) {
                        if (collection.contains(entry2.getValue())) {
                            hashSet2.add(entry2.getKey());
                        }
                    }
                    return errorState2.keySet().retainAll(hashSet2);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((ExpandAnimationEffect) this.target).size();
            case 1:
                return ((ErrorState) this.target).entries.size();
            case 2:
                return ((ValueStore) this.target).count;
            case 3:
                return ((DelegatingMap) this.target).size();
            case 4:
                return ((ErrorState) this.target).entries.size();
            default:
                return ((BackedMap) this.target).backing.size();
        }
    }
}
