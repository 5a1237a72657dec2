/*
 * Opens a CursorQuery by name; the returned object is AutoCloseable.
 */
package app.database.cursor;

public interface CursorSession {
	
	public CursorQuery openSession(String name);
	
}
