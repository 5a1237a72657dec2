/*
 * Parses XML into a given store, from an InputStream in mode 0 or from a String read through a
 * StringReader in mode 1, with the mode fixed by the constructor used. Both paths get a loader for
 * the options, load into the store, apply the handler type to the resulting cursor, read the
 * document object from the cursor's node and then release the cursor. Any failure, checked
 * exceptions included, passes out unchanged through sneakyThrow, since parse declares none.
 */
package app.xml.cursor;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.xml.sax.InputSource;

import fenbetra.TypeSpec;
import xmlapi.ItemHeaderContent;
import xmlapi.EmitFlowSource;

public final class DocumentLoader implements AgentSession {
   public final int mode;
   public final Object source;
   public final EmitFlowSource options;
   public final TypeSpec handler;


   public DocumentLoader(EmitFlowSource options, InputStream source, TypeSpec handler) {
      this.mode = 0;
      this.options = options;
      this.source = source;
      this.handler = handler;
   }

   public DocumentLoader(TypeSpec handler, String source, EmitFlowSource options) {
      this.mode = 1;
      this.source = source;
      this.options = options;
      this.handler = handler;
   }

   @Override
   public final ItemHeaderContent parse(ApiSettingsSaver store) {
      try {
         switch (this.mode) {
            case 0: {
               EmitFlowSource options = this.options;
               // The cursor must stay live until the document object has been read from its node,
               // so release comes last.
               FlowWrapper cursor = ApiSettingsSaver.loaderFor(options).load(store, new InputSource((InputStream) this.source), options);
               ApiSettingsSaver.applyType(cursor, this.handler, options);
               ItemHeaderContent document = (ItemHeaderContent) cursor.node.userObject();
               cursor.release();
               return document;
            }
            default: {
               EmitFlowSource options = this.options;
               TypeSpec handler = this.handler;
               // try-with-resources closes the StringReader whether loading returns or throws.
               try (Reader reader = new StringReader((String) this.source)) {
                  FlowWrapper cursor = ApiSettingsSaver.loaderFor(options).load(store, new InputSource(reader), options);
                  ApiSettingsSaver.applyType(cursor, handler, options);
                  ItemHeaderContent document = (ItemHeaderContent) cursor.node.userObject();
                  cursor.release();
                  return document;
               }
            }
         }
      } catch (Throwable e) {
         // sneakyThrow always throws, so this throw is never reached; it only ends the catch block
         // as a terminating statement.
         throw sneakyThrow(e);
      }
   }

   // rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
