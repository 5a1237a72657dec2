/*
 * Adapter that receives lifecycle calls on a d5.b_2 database, wraps the database in a new
 * androidx.room.driver.a_2 each time and forwards it to the u_2 callback. The constructor passes
 * the version and a fixed 1 to bf.g_2.
 */
package androidx.room;

public final class s_2 extends bf.g_2 {
    public final u_2 c;

    public s_2(u_2 callback, int version) {
        super(version, 1);
        this.c = callback;
    }

    @Override
    public final void p(d5.b_2 database) {
        androidx.room.driver.a_2 wrapped = new androidx.room.driver.a_2(database);
        this.c.d(wrapped);
    }

    @Override
    public final void q(d5.b_2 database, int oldVersion, int newVersion) {
        // Forwards to t with the same arguments, so both version-change paths reach the callback's
        // e.
        t(database, oldVersion, newVersion);
    }

    @Override
    public final void r(d5.b_2 database) {
        androidx.room.driver.a_2 wrapped = new androidx.room.driver.a_2(database);
        u_2 callback = this.c;
        callback.f(wrapped);
        // The raw database is stored only after f has run, so g is not yet set while f is running.
        callback.g = database;
    }

    @Override
    public final void t(d5.b_2 database, int oldVersion, int newVersion) {
        androidx.room.driver.a_2 wrapped = new androidx.room.driver.a_2(database);
        this.c.e(wrapped, oldVersion, newVersion);
    }
}
