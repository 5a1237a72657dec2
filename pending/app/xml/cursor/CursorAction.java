/*
 * Bundles three deferred operations into one Supplier, chosen by kind, with subject and argument
 * cast differently for each kind: kind 0 looks up a named child of the container under a cursor,
 * kind 1 serializes the cursor's position to a String through a TextSaver configured from save
 * options, and any other kind hands the argument payload to a Consumer held in subject and yields
 * null. A caller that pairs kind with the wrong objects gets a ClassCastException.
 */
package app.xml.cursor;

import java.util.function.Consumer;
import java.util.function.Supplier;

import xmlapi.OptionKey;
import xmlapi.EmitFlowSource;

public final class CursorAction implements Supplier {
   public final int kind;
   public final Object subject;
   public final Object argument;


   public CursorAction(int kind, Object subject, Object argument) {
      this.kind = kind;
      this.subject = subject;
      this.argument = argument;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            XmlCursor cursor = (XmlCursor) this.subject;
            String name = (String) this.argument;
            // Lookup is only valid on a container node, so any other position fails before lookup
            // is called.
            if (!cursor.state.isContainer()) {
               throw new IllegalStateException("Not on a container");
            }
            return cursor.state.node.lookup(name, true);
         }
         case 1: {
            XmlCursor cursor = (XmlCursor) this.subject;
            EmitFlowSource options = (EmitFlowSource) this.argument;
            TextSaver saver = new TextSaver(cursor.state, options);
            // Defaults before options are read: CDATA thresholds of 32 characters and 5 entities,
            // with bookmarks and pretty printing off; options found below override them.
            saver.cdataLengthThreshold = 32;
            saver.cdataEntityCountThreshold = 5;
            saver.cdataBookmarks = false;
            saver.prettyPrint = false;
            options.map.containsKey(OptionKey.SAVE_NO_XML_DECL);
            Integer lengthThreshold = (Integer) options.map.get(OptionKey.SAVE_CDATA_LENGTH_THRESHOLD);
            if (lengthThreshold != null) {
               saver.cdataLengthThreshold = lengthThreshold;
            }
            Integer entityThreshold = (Integer) options.map.get(OptionKey.SAVE_CDATA_ENTITY_COUNT_THRESHOLD);
            if (entityThreshold != null) {
               saver.cdataEntityCountThreshold = entityThreshold;
            }
            // Bookmark and pretty-print options work as flags: the key being present turns them
            // on, whatever value it maps to.
            if (options.map.containsKey(OptionKey.LOAD_SAVE_CDATA_BOOKMARKS)) {
               saver.cdataBookmarks = true;
            }
            if (options.map.containsKey(OptionKey.SAVE_PRETTY_PRINT)) {
               saver.prettyPrint = true;
            }
            // The output window starts empty, and process() is called until it returns false,
            // filling saver.buffer.
            saver.outStart = 0;
            saver.outEnd = 0;
            saver.free = 0;
            while (saver.process()) {}
            char[] buffer = saver.buffer;
            int length = 0;
            if (buffer != null) {
               // Used length is the buffer size minus its free space, e.g. a 100-char buffer with
               // 40 free gives 60 chars from outStart; a null buffer or zero length returns an
               // empty string.
               length = buffer.length - saver.free;
            }
            return length == 0 ? "" : new String(buffer, saver.outStart, length);
         }
         default:
            ((Consumer) this.subject).accept((CursorPayload) this.argument);
            return null;
      }
   }
}
