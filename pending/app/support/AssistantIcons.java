/*
 * Two independent static helpers: collectItems copies the items reached through ll.r_2.a for an
 * ll.a_2 input into a list and wraps them in an ll.m, and buildAssistantIcon builds a vector named
 * Filled.Assistant from a fixed path once, keeping it in assistantIcon for later calls.
 */
package app.support;

import com.cylaria.api.chat.brain.BrainHelpers;
import java.util.ArrayList;

public abstract class AssistantIcons {
    public static e1.f_2 assistantIcon;

    public static ll.m collectItems(wi.x_2 input) {
        // The input must be an ll.a_2, or this cast throws ClassCastException before any item is
        // read.
        ll.a_2 sourceData = (ll.a_2) input;
        ll.r_2 reflectAccess = ll.r_2.a;
        dl.l_2 handle = reflectAccess.U(sourceData);
        int countOf = reflectAccess.F(handle);
        // The list is sized to countOf up front and filled in index order from 0 to countOf - 1,
        // each item cast to zi.y1_2.
        ArrayList arrayList = new ArrayList<>(countOf);
        for (int itemAt = 0; itemAt < countOf; itemAt++) {
            arrayList.add((zi.y1_2) reflectAccess.l(handle, itemAt));
        }
        // No items yields the shared ll.m.b value instead of a new ll.m, and input.x() is then
        // never called.
        if (arrayList.isEmpty()) {
            return ll.m.b;
        }
        return new ll.m(kotlin.collections.d0.m(kotlin.collections.p_2.y0(arrayList, input.x())));
    }

    // Builds the icon on first use and caches it.
    public static final e1.f_2 buildAssistantIcon() {
        e1.f_2 existing = assistantIcon;
        if (existing != null) {
            return existing;
        }
        e1.e_2 vectorBuilder = new e1.e_2("Filled.Assistant", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int defaultFillType = e1.h0.a;
        y0.u0_2 brush = new y0.u0_2(y0.w_2.b);
        am.s_2 pathBuilder = BrainHelpers.createRectPath(19.0f, 2.0f, 5.0f, 2.0f);
        pathBuilder.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
        pathBuilder.u(14.0f);
        pathBuilder.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
        pathBuilder.i(4.0f);
        pathBuilder.k(3.0f, 3.0f);
        pathBuilder.k(3.0f, -3.0f);
        pathBuilder.i(4.0f);
        pathBuilder.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        pathBuilder.j(21.0f, 4.0f);
        pathBuilder.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
        d7.a_2.r(pathBuilder, 13.88f, 12.88f, 12.0f, 17.0f);
        pathBuilder.k(-1.88f, -4.12f);
        pathBuilder.j(6.0f, 11.0f);
        pathBuilder.k(4.12f, -1.88f);
        pathBuilder.j(12.0f, 5.0f);
        pathBuilder.k(1.88f, 4.12f);
        b0.a_2.u(pathBuilder, 18.0f, 11.0f, -4.12f, 1.88f);
        e1.e_2.a(vectorBuilder, pathBuilder.a, brush);
        e1.f_2 built = vectorBuilder.b();
        assistantIcon = built;
        return built;
    }
}
