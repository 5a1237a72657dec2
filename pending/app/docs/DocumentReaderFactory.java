/*
 * Implements several interfaces whose behaviour is chosen by the int kind fixed at construction.
 * The main path is d, which builds an object from an np.b_2 part for the given kind; many kinds
 * then open the part's stream and parse it with a kind-specific parser, turning parse errors into
 * IOException or kp.c_2. c wraps a parent part, fromBundle rebuilds a pa.v_2 from saved state, and
 * a always returns false. asDispatcher is the cast BackCompat relies on, and sneakyThrow lets d
 * pass checked exceptions out without declaring them.
 */
package app.docs;

import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import app.support.hd_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

import u9.c1_2;

import zs.m1_2;
import zs.n1_2;
import zs.q0_2;

public final class DocumentReaderFactory implements p9.g_2, r8.e_2, kp.e_2, kp.f_2 {
    /**
     * Selects the branch in c and d; fromBundle and a ignore it.
     */
    public final int kind;

    @Override
    public r8.f_2 fromBundle(Bundle bundle) {
        // A missing nested bundle under key pa.v_2.c, or a missing int array under pa.v_2.d, stops
        // the restore with NullPointerException from requireNonNull.
        Bundle bundle2 = bundle.getBundle(pa.v_2.c);
        Objects.requireNonNull(bundle2);
        c1_2 restored = (c1_2) c1_2.Z.fromBundle(bundle2);
        int[] intArray = bundle.getIntArray(pa.v_2.d);
        Objects.requireNonNull(intArray);
        // An empty array becomes an empty list; otherwise rd.a_2 spans the whole array, e.g. a
        // three-element array gives rd.a_2(array, 0, 3).
        return new pa.v_2(restored, intArray.length == 0 ? Collections.emptyList() : new rd.a_2(intArray, 0, intArray.length));
    }

    @Override
    public kp.b_2 c(kp.b_2 inputBinaryPart, np.b_2 part) {
        // Only kind 24 produces qq.g_2; every other kind, including those d handles differently,
        // produces qq.c_2.
        switch (this.kind) {
            case 24:
                return new qq.g_2(inputBinaryPart, part);
            default:
                kp.b_2 child = new qq.c_2(inputBinaryPart, part);
                new ArrayList<>();
                new ArrayList<>();
                // fails unless the parent is a non-null qq.d_2
                ((qq.d_2) child.b).getClass();
                return child;
        }
    }

    @Override
    public boolean a(int playerState, int repeatMode, int shuffleModeEnabled, int previousRepeatMode, int previousShuffleModeEnabled) {
        // The result is false for every combination of arguments.
        return false;
    }

    @Override
    public kp.b_2 d(np.b_2 part) {
        try {
            // Cases 9, 10, 11 and 13 each build a fresh n1_2 from kp.h_2.a and put this key with a
            // null value into its map a before parsing; the other parsing cases pass kp.h_2.a
            // itself.
            m1_2 replaceElementKey = m1_2.LOAD_REPLACE_DOCUMENT_ELEMENT;
            switch (this.kind) {
                case 4:
                    return new pq.l_2(null, part);
                case 5: {
                    new oq.e_2(null, part);
                    new ArrayList<>();
                    new ArrayList<>();
                    new HashMap<>();
                    // The try-with-resources closes the part's stream on every exit, including
                    // when parsing throws.
                    try (InputStream stream = part.a()) {
                        try {
                            // a non-null parse result is rejected
                            if (tw.j.L.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            // Cases 5, 6 and 10 keep the q0_2 as the IOException's cause; cases 7,
                            // 8, 9, 11, 12, 16, 17, 18 and 22 pass on only its message.
                            throw new IOException("unable to parse shared strings table", e);
                        }
                        throw null;
                    }
                }
                case 6: {
                    // The object is built before the stream is read and is returned only after
                    // parsing yields null and the stream is closed.
                    oq.h_2 documentPart = new oq.h_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            if (rw.a_2.z.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage(), e);
                        }
                    }
                    return documentPart;
                }
                case 7: {
                    new oq.a_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            if (tw.e_2.G.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                        throw null;
                    }
                }
                case 8: {
                    new oq.c_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            if (tw.g_2.I.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                        throw null;
                    }
                }
                case 9: {
                    // Cases 9, 10 and 11 follow the same order as case 6, differing only in the
                    // object created, the parser used and the options passed.
                    pq.h_2 documentPart = new pq.h_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            n1_2 options = new n1_2(kp.h_2.a);
                            options.a.put(replaceElementKey, null);
                            if (tw.c_2.E.x(stream, options) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                    }
                    return documentPart;
                }
                case 10: {
                    pq.f_2 documentPart = new pq.f_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            n1_2 options = new n1_2(kp.h_2.a);
                            options.a.put(replaceElementKey, null);
                            if (tw.a_2.C.x(stream, options) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage(), e);
                        }
                    }
                    return documentPart;
                }
                case 11: {
                    pq.g_2 documentPart = new pq.g_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            n1_2 options = new n1_2(kp.h_2.a);
                            options.a.put(replaceElementKey, null);
                            if (tw.b_2.D.x(stream, options) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                    }
                    return documentPart;
                }
                case 12: {
                    new oq.g_2(null, part);
                    new TreeMap<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new HashMap<>();
                    try (InputStream stream = part.a()) {
                        try {
                            if (tw.k_2.M.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                        throw null;
                    }
                }
                case 13: {
                    pq.c_2 documentPart = new pq.c_2(null, part);
                    n1_2 options = new n1_2(kp.h_2.a);
                    options.a.put(replaceElementKey, null);
                    // Unlike the other parsing cases, there is no q0_2 handler here, so a parse
                    // error reaches the outer catch and leaves d unwrapped.
                    try (InputStream stream = part.a()) {
                        if (sw.a_2.A.x(stream, options) != null) {
                            throw new ClassCastException();
                        }
                    }
                    return documentPart;
                }
                case 14: {
                    pq.m reader = new pq.m(null, part);
                    // The stream comes from the reader's field a, which holds the part passed to
                    // its constructor, and is handed whole to reader.e.
                    try (InputStream stream = reader.a.a()) {
                        reader.e(stream);
                        throw null;
                    }
                }
                case 15:
                    new pq.a_2(part);
                    throw null;
                case 16: {
                    new oq.d_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            if (tw.h_2.J.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                        throw null;
                    }
                }
                case 17: {
                    new oq.f_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            if (tw.i_2.K.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                        throw null;
                    }
                }
                case 18: {
                    new pq.k_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            if (tw.l_2.N.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                        throw null;
                    }
                }
                case 19:
                    // Kinds 19, 20 and 21 return their object without opening the part's stream;
                    // 19 and 21 take only the part.
                    return new pq.j(part);
                case 20:
                    return new pq.e_2(null, part);
                case 21:
                    return new pq.b_2(part);
                case 22: {
                    new oq.b_2(null, part);
                    try (InputStream stream = part.a()) {
                        try {
                            if (tw.f_2.H.x(stream, kp.h_2.a) != null) {
                                throw new ClassCastException();
                            }
                        } catch (q0_2 e) {
                            throw new IOException(e.getLocalizedMessage());
                        }
                        throw null;
                    }
                }
                case 23: {
                    // The part's stream is passed through hd_2.b with true before pq.n wraps it,
                    // and the workbook's own field a then supplies the part used for the type
                    // check and the final parse.
                    kp.b_2 workbook = new pq.n(hd_2.b(part.a(), true));
                    new jq.b_2(new jq.c_2[]{jq.a_2.a});
                    new HashMap<>();
                    pq.d_2 factory = pq.d_2.b;
                    np.b_2 workbookPart = workbook.a;
                    // The check runs before workbook.d, so a part whose c field matches pq.i_2.f.a
                    // is refused with mp.c_2 and nothing else is read.
                    if (workbookPart.c.toString().equals(pq.i_2.f.a)) {
                        throw new mp.c_2(".XLSB Binary Workbooks are not supported");
                    }
                    new ArrayList<>();
                    new ArrayList<>();
                    HashMap map = new HashMap<>();
                    try {
                        // Called with the shared factory pq.d_2.b and an empty map; an mp.e_2
                        // raised there is wrapped in kp.c_2.
                        workbook.d(factory, map);
                    } catch (mp.e_2 e) {
                        throw new kp.c_2(e);
                    }
                    try {
                        // This case wraps q0_2 in kp.c_2 rather than IOException, and the handler
                        // also covers opening the stream.
                        try (InputStream stream = workbookPart.a()) {
                            if (tw.m.O.x(stream, kp.h_2.a) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    } catch (q0_2 e) {
                        throw new kp.c_2(e);
                    }
                }
                case 25:
                    // Kinds 25, 27 and 28 build their object from the part alone, with null passed
                    // for no other argument.
                    new qq.b_2(part);
                    throw null;
                case 27:
                    return new qq.h_2(part);
                case 28:
                    return new qq.e_2(part);
                // Reached by any kind not listed above, e.g. 0 to 3, 24, 26 or any value above 28,
                // all of which return a qq.k_2.
                default: {
                    qq.k_2 documentPart = new qq.k_2(null, part);
                    new ArrayList<>();
                    new ArrayList<>();
                    return documentPart;
                }
            }
        } catch (Throwable undeclared) {
            // Every Throwable, including runtime exceptions and errors, is rethrown with its own
            // type; sneakyThrow never returns, and the leading throw lets d end here without a
            // return value.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Nothing checks the value; an unlisted kind takes the default branch in c and d.
     */
    public DocumentReaderFactory(int i) {
        this.kind = i;
    }

    public static OnBackInvokedDispatcher asDispatcher(Object o) {
        // Only a cast, so any object that is not an OnBackInvokedDispatcher fails with
        // ClassCastException at the BackCompat call site.
        return (OnBackInvokedDispatcher) o;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable propagates unchanged.
        throw (T) thrown;
    }

}
