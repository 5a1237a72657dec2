/*
 * Session handle that runs a statement and returns a result cursor; it is AutoCloseable.
 */
package app.database.cursor;

public interface CursorQuery extends AutoCloseable {
	
	public ResultCursor query(String statement);
	
}
