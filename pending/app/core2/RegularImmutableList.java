/*
 * A list backed by an array in which only the first size slots hold elements; slots past size are
 * ignored. The internal-array methods let other code read the range from 0 to size directly.
 */
package app.core2;

public final class RegularImmutableList extends ImmutableList {
    
    public static final RegularImmutableList EMPTY;
    public final transient Object[] elements;
    public final transient int size;
    
    static {
        // Shared instance with size 0 over a zero-length array.
        EMPTY = new RegularImmutableList(0, new Object[0]);
    }
    
    public RegularImmutableList(final int size, final Object[] elements) {
        this.elements = elements;
        this.size = size;
    }
    
    @Override
    public final int copyIntoArray(final Object[] array) {
        final Object[] elements = this.elements;
        final int size = this.size;
        System.arraycopy(elements, 0, array, 0, size);
        return size;
    }
    
    @Override
    public final Object get(final int index) {
        ShareIcons.checkElementIndex(index, this.size);
        // A null slot inside the valid range throws NullPointerException instead of being
        // returned.
        final Object element = this.elements[index];
        if (element == null) {
            throw new NullPointerException();
        }
        return element;
    }
    
    @Override
    public final Object[] internalArray() {
        // Returns the backing array itself, so callers must read only the range reported by
        // internalArrayStart and internalArrayEnd.
        return this.elements;
    }
    
    @Override
    public final int internalArrayEnd() {
        return this.size;
    }
    
    @Override
    public final int internalArrayStart() {
        return 0;
    }
    
    @Override
    public final int size() {
        return this.size;
    }
}
