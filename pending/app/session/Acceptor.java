package app.session;

import app.xml.cursor.FlowWrapper;

/**
 * Contract with two operations: a boolean test on a FlowWrapper, and release.
 */
public interface Acceptor {
   boolean accept(FlowWrapper x);

   void release();
}
