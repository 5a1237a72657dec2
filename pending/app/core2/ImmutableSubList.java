/*
 * A read-only view of a contiguous slice of another ImmutableList. It stores the parent, an offset
 * and a length, and it translates every index into parent coordinates before handing reads and
 * further slicing to the parent.
 */
package app.core2;

public final class ImmutableSubList extends ImmutableList {
  public final ImmutableList parentList;
  public final transient int offset;
  public final transient int length;

  public ImmutableSubList(ImmutableList parentList, int offset, int length) {
    super();
    this.parentList = parentList;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final int getEndIndex() {
    int startIndex = parentList.getStartIndex();
    // The range is half-open: with parent start 0, offset 2 and length 3, start is 2 and end is 5.
    return startIndex + offset + length;
  }

  @Override
  public final int getStartIndex() {
    int startIndex = parentList.getStartIndex();
    return startIndex + offset;
  }

  @Override
  public final Object get(int index) {
    // The index is checked against this view's length before it is shifted, so offset 2 with
    // get(1) reads parent index 3.
    ShareIcons.checkIndex(index, length);
    return parentList.get(index + offset);
  }

  @Override
  public final Object[] internalArray() { return parentList.internalArray(); }

  @Override
  public final ImmutableList subList(int startIndex, int endIndex) {
    ShareIcons.checkRange(startIndex, endIndex, length);
    // Ranges also move into parent coordinates, so subList(1, 3) on a view at offset 2 becomes
    // parent.subList(3, 5).
    return parentList.subList(startIndex + offset, endIndex + offset);
  }

  @Override
  public final int size() { return length; }
}
