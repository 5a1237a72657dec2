package app.dispatch;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.media.DocumentConversionHost;
import app.selection.DownloadProgress;

/**
 * Keeps several item lists plus the distinct URIs they point to. Every stored list is a read-only
 * wrapper.
 */
public final class MediaQueue extends MediaQueueBase {

    public static final MediaQueue EMPTY;
    public final List extras;
    public final List uris;
    public final List primaryItems;
    public final List secondaryItems;
    public final List tertiaryItems;
    public final DocumentConversionHost config;
    public final List extraItems;
    public final Map options;

    static {
        // Shared empty queue. config is null, while extraItems is an empty list rather than null.
        EMPTY =
                new MediaQueue(
                        "",
                        Collections.EMPTY_LIST,
                        Collections.EMPTY_LIST,
                        Collections.EMPTY_LIST,
                        Collections.EMPTY_LIST,
                        Collections.EMPTY_LIST,
                        Collections.EMPTY_LIST,
                        null,
                        Collections.EMPTY_LIST,
                        false,
                        Collections.EMPTY_MAP,
                        Collections.EMPTY_LIST);
    }

    /**
     * URIs are gathered from primary, aux, secondary, tertiary and aux2, in that order, keeping
     * only the first occurrence of each. The two aux lists add URIs but are not stored. Any null
     * list except extraItems throws NullPointerException.
     */
    public MediaQueue(
            String name,
            List values,
            List primaryItems,
            List auxItems,
            List secondaryItems,
            List tertiaryItems,
            List auxItems2,
            DocumentConversionHost config,
            List extraItems,
            boolean enabled,
            Map options,
            List extras) {
        super(name, values, enabled);
        ArrayList uriList = new ArrayList();
        for (int i = 0; i < primaryItems.size(); i++) {
            // primaryItems must hold Approval elements, and the other lists
            // LoadAllBotsContinuation; any other element type throws ClassCastException.
            Uri uri = ((Approval) primaryItems.get(i)).uri;
            // contains is a linear scan, so building uris takes time quadratic in the total item
            // count.
            if (!uriList.contains(uri)) {
                uriList.add(uri);
            }
        }
        addUniqueUris(auxItems, uriList);
        addUniqueUris(secondaryItems, uriList);
        addUniqueUris(tertiaryItems, uriList);
        addUniqueUris(auxItems2, uriList);
        this.uris = Collections.unmodifiableList(uriList);
        this.primaryItems = Collections.unmodifiableList(primaryItems);
        // Not kept; only wrapped, which fails on a null list.
        Collections.unmodifiableList(auxItems);
        this.secondaryItems = Collections.unmodifiableList(secondaryItems);
        this.tertiaryItems = Collections.unmodifiableList(tertiaryItems);
        Collections.unmodifiableList(auxItems2);
        this.config = config;
        this.extraItems = extraItems != null ? Collections.unmodifiableList(extraItems) : null;
        this.options = Collections.unmodifiableMap(options);
        this.extras = Collections.unmodifiableList(extras);
    }

    public static void addUniqueUris(List items, ArrayList uriList) {
        for (int i = 0; i < items.size(); i++) {
            Uri uri = ((LoadAllBotsContinuation) items.get(i)).uri;
            if (!uriList.contains(uri)) {
                uriList.add(uri);
            }
        }
    }

    /**
     * Keeps each item whose index has a progress entry with a matching groupIndex, in baseItems
     * order. Example: items [a,b,c] with type 0 and entries (0,2),(0,0),(1,1) gives [a,c].
     */
    public static ArrayList filterByType(List baseItems, int type, List downloadProgressList) {
        ArrayList result = new ArrayList(downloadProgressList.size());
        for (int i = 0; i < baseItems.size(); i++) {
            Object item = baseItems.get(i);
            for (int j = 0; j < downloadProgressList.size(); j++) {
                DownloadProgress progress = (DownloadProgress) downloadProgressList.get(j);
                if (progress.groupIndex == type && progress.itemIndex == i) {
                    result.add(item);
                    // Repeated entries for one index still add that item only once.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Types 0, 1 and 2 select from the primary, secondary and tertiary lists. Both aux lists
     * become empty, so the copy's URIs come only from the kept items.
     */
    @Override
    public final Object copyWithItems(List downloadProgressList) {
        ArrayList primary = filterByType(this.primaryItems, 0, downloadProgressList);
        List auxiliary = Collections.EMPTY_LIST;
        ArrayList secondary = filterByType(this.secondaryItems, 1, downloadProgressList);
        ArrayList tertiary = filterByType(this.tertiaryItems, 2, downloadProgressList);
        Map options = this.options;
        List extras = this.extras;

        return new MediaQueue(
                this.name,
                this.values,
                primary,
                auxiliary,
                secondary,
                tertiary,
                Collections.EMPTY_LIST,
                this.config,
                this.extraItems,
                this.enabled,
                options,
                extras);
    }
}
