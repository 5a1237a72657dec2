/*
 * Supplies a new AudioPermissionCheck on every create call.
 */
package app.task;

public final class SessionFactory implements fr.ObjectFactory {

    @Override
    public final Object create() {
        return new AudioPermissionCheck();
    }
}
