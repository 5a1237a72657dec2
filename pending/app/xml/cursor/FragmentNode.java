/*
 * DOM DocumentFragment backed by the list-based node storage; createNode makes another fragment in
 * the given store.
 */
package app.xml.cursor;

import org.w3c.dom.DocumentFragment;

public final class FragmentNode extends MemoryListFlow implements DocumentFragment {


   public FragmentNode(ApiSettingsSaver store) {
      super(store, 1, 11);
   }

   @Override
   public final MemoryListFlow createNode(ApiSettingsSaver react) {
      return new FragmentNode(react);
   }
}
