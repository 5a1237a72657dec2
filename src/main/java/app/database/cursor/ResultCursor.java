/*
 * Cursor over query rows: moveToNext advances, and typed getters and setters read or write columns
 * by index. Nulls are checked and written with isNull and setNull, and the cursor is
 * AutoCloseable.
 */
package app.database.cursor;

public interface ResultCursor extends AutoCloseable {
	
	public String getString(int index);
	public int getColumnCount();
	public String getColumnName(int index);
	public long getLong(int index);
	public boolean isNull(int index);
	public boolean moveToNext();
	
	public void setString(int index, String value);
	public void setLong(int index, long value);
	public void reset();
	public void setNull(int index);

}
