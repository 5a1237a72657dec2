package app.iter;

/**
 * Predicate-style callback.
 */
public interface Acceptor extends Cloneable {

    /**
     * @return true if the object is accepted
     */
    boolean accepts(Object obj);

}
