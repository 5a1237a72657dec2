/*
 * Wraps queries and moves on an XmlCursor as Suppliers chosen by kind, so that
 * XmlCursor.callLocked can run them under the store's lock with enter/exit scope; getNode uses
 * kind 0. Kinds return the store, the bookmark at the current position, a node view, a new cursor
 * at the same position, the next bookmark forward, the token type, or a skip result, and the
 * default kind advances to the next token. Bookmark lookups walk the node's linked entries for one
 * whose pos matches and whose key is BookmarkKey.class.
 */
package app.xml.cursor;

import java.util.function.Supplier;

import com.cylaria.util.stream.ViewTintHelper;

import xmlapi.Bookmark;
import xmlapi.BookmarkKey;
import xmlapi.TokenType;

public final class CursorSupplier implements Supplier {
   public final int kind;
   public final XmlCursor cursor;


   public CursorSupplier(XmlCursor cursor, int kind) {
      this.kind = kind;
      this.cursor = cursor;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return this.cursor.state.store;
         case 1: {
            FlowWrapper state = this.cursor.state;
            ViewTintHelper entry = state.node.entries;
            // look for a bookmark entry at the cursor's position
            while (entry != null && (entry.pos != state.pos || entry.key != BookmarkKey.class)) {
               entry = (ViewTintHelper) entry.next;
            }
            Object value = entry != null ? entry.value : null;
            // An entry whose value is not a Bookmark gives null, the same as finding no entry.
            return value instanceof Bookmark ? (Bookmark) value : null;
         }
         case 2:
            return ApiSettingsSaver.toNode(this.cursor.state, true);
         case 3:
            return new XmlCursor(this.cursor.state);
         case 4: {
            XmlCursor cursor = this.cursor;
            // The start position is pushed so that a failed search can pop back to it; on success
            // discardPush drops it and the cursor stays on the bookmark.
            cursor.state.push();
            while (true) {
               int chars = cursor.state.charCount();
               // Text with more than one character left: step one character, then jump to the
               // nearest bookmark within the rest. E.g. chars 10 gives remaining 9 and start
               // limit-9; a bookmark at start+3 makes nearest 3, so moveChars(3). With no
               // bookmark, step stays -1.
               if (chars > 1) {
                  cursor.state.moveChars(1);
                  FlowWrapper state = cursor.state;
                  int remaining = chars - 1;
                  int step = -1;
                  int nearest = -1;
                  if (state.charCount() > 0) {
                     MemoryListFlow text = state.currentNode();
                     int start = state.limit - remaining;
                     // nearest bookmark within the remaining characters
                     for (ViewTintHelper entry = text.entries; entry != null; entry = (ViewTintHelper) entry.next) {
                        // Only bookmark entries inside the remaining range count, and keeping the
                        // smallest offset from start picks the closest one.
                        if (entry.key == BookmarkKey.class && text.inRange(start, (MemoryListFlow) entry.owner, entry.pos, remaining, false)
                              && (nearest == -1 || entry.pos - start < nearest)) {
                           nearest = entry.pos - start;
                        }
                     }
                  }
                  if (nearest >= 0) {
                     step = nearest;
                  }
                  state.moveChars(step);
               } else if (chars == 1) {
                  cursor.state.moveChars(1);
               } else {
                  // With no text left the cursor advances a token; NONE means the document is used
                  // up, so the saved position is restored and null returned.
                  TokenType token = cursor.nextToken();
                  if (token == TokenType.NONE) {
                     cursor.state.pop();
                     return null;
                  }
               }

               FlowWrapper state = cursor.state;
               ViewTintHelper entry = state.node.entries;
               while (entry != null && (entry.pos != state.pos || entry.key != BookmarkKey.class)) {
                  entry = (ViewTintHelper) entry.next;
               }
               Object value = entry != null ? entry.value : null;
               Bookmark found = value instanceof Bookmark ? (Bookmark) value : null;
               // With no bookmark here the scan goes on, unless the state is at kind 1, which
               // tokenType reports as DOC_START; there the search stops and restores the start.
               if (found == null) {
                  if (cursor.state.kind() != 1) {
                     continue;
                  }
                  cursor.state.pop();
                  return null;
               }
               cursor.state.discardPush();
               return found;
            }
         }
         case 5:
            return this.cursor.tokenType();
         case 6: {
            XmlCursor cursor = this.cursor;
            // The skip is tried on a temporary copy, so the real cursor moves only if it succeeds;
            // the copy is released either way.
            FlowWrapper copy = cursor.state.tempCopy();
            boolean moved = false;
            if (copy.skip(false)) {
               cursor.state.moveTo(copy);
               moved = true;
            }
            copy.release();
            return moved;
         }
         default: {
            XmlCursor cursor = this.cursor;
            // Kinds 1 and 2 (document or element start) enter the first child, or ascend when
            // there is none; kind 3 text moves to the next node; kinds 4 and 5 (comment,
            // processing instruction) are skipped whole; any other kind ascends, returning NONE if
            // it cannot.
            int type = cursor.state.kind();
            if (type == 1 || type == 2) {
               if (!cursor.state.firstChild()) {
                  cursor.state.ascend();
               }
            } else if (type == 3) {
               FlowWrapper state = cursor.state;
               // Attribute text moves on to the next node only when that node is also an
               // attribute; otherwise it skips and ascends out of the attribute run.
               if (state.node.isAttr()) {
                  MemoryListFlow next = state.node.next;
                  if (next != null && next.isAttr()) {
                     state.setPos(state.node.next, 0);
                  } else {
                     cursor.state.skip(false);
                     cursor.state.ascend();
                  }
               } else {
                  MemoryListFlow next = state.node.next;
                  if (next != null) {
                     state.setPos(next, 0);
                  } else {
                     cursor.state.skip(false);
                     cursor.state.ascend();
                  }
               }
            } else if (type == 4 || type == 5) {
               cursor.state.skipNode();
            } else if (!cursor.state.ascend()) {
               return TokenType.NONE;
            }
            return cursor.tokenType();
         }
      }
   }
}
