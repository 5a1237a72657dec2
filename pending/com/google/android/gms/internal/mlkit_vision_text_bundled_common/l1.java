/*
 * Keeps one shared default l1, created in the static block and passed to xb_2.d. Its only method,
 * i, answers operation requests by number: it returns a byte flag, a vc built over the default, a
 * fresh l1, an o0_2 wrapping the default, the default itself, or null.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public final class l1 extends xb_2
{
    private static final l1 zbb;
    private Object zbe;
    private int zbd = 0;

    static
    {
        l1 defaultInstance = new l1();
        zbb = defaultInstance;
        xb_2.d(l1.class, defaultInstance);
    }

    // Dispatches the lite message operation selected by the given ordinal
    @Override
    public final Object i(int i, xb_2 other)
    {
        // Codes are shifted down by one before the checks. Traced through: i = 1 gives (byte)1, i
        // = 3 gives the vc, i = 4 a new l1, i = 5 an o0_2, i = 6 the shared default, and any other
        // value, including 2, gives null.
        int operation = i - 1;
        if (operation != 0)
        {
            if (operation != 2)
            {
                if (operation == 3)
                {
                    return new l1();
                }
                if (operation != 4)
                {
                    return operation != 5 ? null : l1.zbb;
                }
                return new o0_2(l1.zbb);
            }
            Object[] objArr = {"", ""};
            l1 defaultInstance = l1.zbb;
            return new vc(defaultInstance, "", objArr);
        }
        return (byte)1;
    }
}
