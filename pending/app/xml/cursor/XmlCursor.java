/*
 * Public cursor over the node store: it owns a FlowWrapper state tied to a reference queue, and
 * runs operations given as Suppliers or Runnables under the store's monitor, or with no monitor
 * when the store is unsynced, bracketing each with store enter/exit. nextToken and tokenType turn
 * the state's integer kinds into TokenType values. A null state counts as disposed, and the locked
 * calls then fail with IllegalStateException.
 */
package app.xml.cursor;

import java.lang.ref.ReferenceQueue;
import java.util.function.Supplier;

import runnables.DialogShowRunnable;
import xmlapi.NodeCursor;
import xmlapi.TokenType;

public final class XmlCursor implements NodeCursor, AutoCloseable {
   public FlowWrapper state;
   public XmlCursor parent;

   public XmlCursor(FlowWrapper source) {
      MemoryListFlow node = source.node;
      int pos = source.pos;
      // A new state is taken from the node's store and set to the source's node and offset, so the
      // source itself never moves.
      FlowWrapper cursor = node.store.newCursor();
      ApiSettingsSaver store = cursor.store;
      // The store's reference queue is created by the first cursor that needs it; the
      // ManualTriggerSpec and the state reference each other, tying this object to its state.
      if(store.refQueue == null) {
         store.refQueue = new ReferenceQueue<>();
      }

      ReferenceQueue queue = store.refQueue;
      ManualTriggerSpec ref = new ManualTriggerSpec(this, queue);
      ref.cursor = cursor;
      cursor.ref = ref;
      this.state = cursor;
      cursor.setPos(node, pos);
   }

   @Override
   public final Object getNode() {
      return this.callLocked(new CursorSupplier(this, 0));
   }

   @Override
   public final void close() {
      // Closing a cursor whose state is already null does nothing instead of throwing.
      if(this.state != null) {
         DialogShowRunnable runnable = new DialogShowRunnable(16, this);
         this.runLocked(runnable);
      }

   }

   public final TokenType nextToken() {
      // Recorded before advancing so that text directly following text can be merged into one
      // token.
      boolean hadText = this.state.hasText();
      // When advance fails, the end of the document gives NONE; otherwise the state skips forward
      // instead.
      if(!this.state.advance()) {
         if(this.state.atEnd()) {
            return TokenType.NONE;
         }

         this.state.skip(false);
      } else {
         int type = this.state.kind();
         // Kinds -3, -4 and -5 are passed over with skip, and the token after them is reported.
         if(type == -4 || type == -5 || type == -3) {
            this.state.skip(false);
            return this.tokenType();
         }

         FlowWrapper current;
         // On a container the state is driven through firstChild and then nextChild until
         // nextChild returns false, before the token is reported.
         if(this.state.isContainer()) {
            current = this.state;
            if(current.firstChild()) {
               while(current.nextChild()) {
                  ;
               }
            }
         } else if(hadText && this.state.hasText()) {
            return this.nextToken();
         }
      }

      return this.tokenType();
   }

   public final TokenType tokenType() {
      switch (this.state.kind()) {
         case -2:
            return TokenType.ELEMENT_END;
         case -1:
            return TokenType.DOC_END;
         case 0:
            return TokenType.NEUTRAL;
         case 1:
            return TokenType.DOC_START;
         case 2:
            return TokenType.ELEMENT_START;
         case 3:
            return this.state.isSpecial()?TokenType.SPECIAL_TEXT:TokenType.TEXT;
         case 4:
            return TokenType.COMMENT;
         case 5:
            return TokenType.PROCINST;
         default:
            // Only kinds -2 through 5 have a token type; any other kind throws.
            throw new IllegalStateException();
      }
   }

   public final Object callLocked(Supplier supplier) {
      FlowWrapper current = this.state;
      if(current == null) {
         throw new IllegalStateException("This cursor has been disposed");
      } else {
         ApiSettingsSaver store = current.store;
         // Unsynced stores skip the monitor; both paths run the supplier through callScoped with
         // scoping on.
         if(store.unsynced) {
            return this.callScoped(supplier, true);
         } else {
            synchronized(store) {
               return this.callScoped(supplier, true);
            }
         }
      }
   }

   public final void runLocked(Runnable runnable) {
      FlowWrapper current = this.state;
      if(current == null) {
         throw new IllegalStateException("This cursor has been disposed");
      } else {
         ApiSettingsSaver react = current.store;
         if(react.unsynced) {
            react.enter();

            try {
               runnable.run();
            } finally {
               react.exit();
            }

         } else {
            synchronized(react) {
               ApiSettingsSaver store = this.state.store;
               store.enter();

               try {
                  runnable.run();
               } finally {
                  store.exit();
               }
            }

         }
      }
   }

   public final Object callScoped(Supplier supplier, boolean scoped) {
      ApiSettingsSaver react = this.state.store;
      // enter/exit bracket the supplier only when scoped, and the finally block calls exit even
      // when the supplier throws.
      if(scoped) {
         react.enter();
      }

      try {
         return supplier.get();
      } finally {
         if(scoped) {
            react.exit();
         }

      }
   }
}
