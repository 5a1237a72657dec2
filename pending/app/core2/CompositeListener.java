/*
 * Forwards every dispatched event to each listener in a public list, in list order; the
 * constructor puts one ModelSelectionJob in that list.
 */
package app.core2;

import android.content.Context;

import events.Event;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeListener implements Listener {

    public final ArrayList listeners = new ArrayList();

    public CompositeListener(Context context, ListenerOptions options) {
        // getClass() throws NullPointerException on null options before the job is added.
        options.getClass();
        listeners.add(new ModelSelectionJob(context, options));
    }

    @Override
    public final void dispatch(Event event) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((Listener) it.next()).dispatch(event);
        }
    }
}
