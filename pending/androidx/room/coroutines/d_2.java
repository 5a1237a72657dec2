package androidx.room.coroutines;

import app.core2.f8_2;

public final class d_2 implements qi.a_2 {
    public final int a;
    public final qn.d_2 b;
    public final String c;

    public d_2(qn.d_2 source, String name, int kind) {
        this.a = kind;
        this.b = source;
        this.c = name;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 has its own branch; every other value falls to the default.
        switch (this.a) {
            case 0:
                {
                    b5.a_2 opened = b.y(c);
                    // Marks the opened connection read-only.
                    f8_2.b(opened, "PRAGMA query_only = 1");
                    return opened;
                }
            default:
                return b.y(c);
        }
    }
}
