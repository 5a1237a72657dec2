/*
 * Function whose apply behaviour is chosen by the kind fixed at construction, each kind being a
 * separate small conversion of its argument. The conversions include reading a pair's first or
 * second value, DOM-style navigation over cursor nodes, name lookups, string cleanup and map-entry
 * values. Unlisted kinds, including negative ones, fall to the default and read a Map.Entry value.
 */
package app.search;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class NodeMapper implements Function {

	public final int kind;
	
	public NodeMapper(int kind) {
		this.kind = kind;
	}
	
	@Override
	public Object apply(Object o) {
		switch (kind) {
			// Returns a fresh Object on every call, so no two results are identical.
			case 0:
				return new Object();
			case 1:
				return ((fenbetra.SaveLanguageCoroutine) o).first;
			case 2:
				return ((fenbetra.SaveLanguageCoroutine) o).second;
			case 3:
				return ((fenbetra.SaveLanguageCoroutine) o).first;
			case 4:
				return ((fenbetra.SaveLanguageCoroutine) o).second;
			case 5:
				return null;
			case 6:
				// True only for node type 1 whose cursor position has attributes; the cursor is
				// released before returning.
				var root1 = (app.xml.cursor.ApiConfigDelegate) o;
				boolean first1 = false;
				if (root1.nodeType() == 1) {
					var cursor = root1.cursor();
					first1 = cursor.current.hasAttributes();
					cursor.release();
				}
				return Boolean.valueOf(first1);
			case 7:
				return app.xml.cursor.BackupMutex.nextSibling((app.xml.cursor.ApiConfigDelegate) o);
			case 8:
				var node0 = (app.xml.cursor.ApiConfigDelegate) o;
				int dr0 = 0;
				// Types 3, 4, 7 and 8 give 0, and types 5, 6, 10 and 12 throw. Any other type
				// loads the node's store and gives its size. From size 2 up, the value instead
				// comes from e of whichever of primary or secondary has the smaller c result, and
				// primary wins a tie. On a tie the two are also swapped, so the next tie picks the
				// other one.
				switch (node0.nodeType()) {
					case 3, 7: case 8: case 4: 
						break;
					case 5: 
						throw new RuntimeException("Not impl");
					case 6: case 12: case 10: 
						throw new RuntimeException("Not impl");
					default:
						var store1 = (app.xml.cursor.MemoryListFlow) node0;
						store1.load();
						
						dr0 = store1.size();
						if (dr0 >= 2) {
							var writer = node0.owner();
							
							int left = writer.primary.c(node0, 0);
							int right = writer.secondary.c(node0, 0);
							
							dr0 = left <= right ? writer.primary.e(node0) : writer.secondary.e(node0);
							// Swap both sides on a tie
							if (left == right) {
								var tmp = writer.primary;
								writer.primary = writer.secondary;
								writer.secondary = tmp;
							}
						}
						break;
				}
				return Integer.valueOf(dr0);
			case 9:
				return app.xml.cursor.BackupMutex.parentNode((app.xml.cursor.ApiConfigDelegate) o);
			case 10:
				var node01 = (app.xml.cursor.ApiConfigDelegate) o;
				Object dr01 = null;
				// Finds the last item under the node: types 3, 4, 7 and 8 give null, and types 5,
				// 6, 10 and 12 throw. With no children, the cursor goes to the end and takes its
				// text. Otherwise it moves to the last child, remembers that node, steps back and
				// takes the text there, returning the node when there is no text. A text result is
				// followed through next to its final link, and the cursor is released before
				// returning.
				switch (node01.nodeType()) {
					case 7: case 4: case 3: case 8: 
						break;
					case 5: 
						throw new RuntimeException("Not impl");
					case 6: case 12: case 10: 
						throw new RuntimeException("Not impl");
					default:
						var root = node01.cursor();
						app.xml.cursor.ImportResult last;
						if (!root.current.hasChildren()) {
							root.toEnd();
							
							last = root.getText();
						} else {
							root.moveTo(root.current.lastChild, 0);
							var res = root.getNode();
							
							root.toPrevious();
							last = root.getText();
							
							if (last == null) {
								dr01 = res;
							}
						}
						// Follow the chain to its end
						if (dr01 == null && last != null) {
							while (last.next != null) {
								last = last.next;
							}
    						dr01 = last;
    					}
		    			root.release();
						break;
				}
				return dr01;
			case 11:
				return app.xml.cursor.BackupMutex.previousSibling((app.xml.cursor.ApiConfigDelegate) o);
			case 12:
				int dr02 = 0;
				var node3 = (app.xml.cursor.ApiConfigDelegate) o;
				var cursor11 = node3.cursor();
				
				// Counts how many times the cursor can advance, giving 0 when the first moveNext
				// fails.
				while (cursor11.moveNext()) {
					dr02++;
				}
				cursor11.release();
				return Integer.valueOf(dr02);
			case 13:
				// Walks siblings from the first child and returns the first one of node type 1, or
				// null.
				var node4 = (org.w3c.dom.Node) app.xml.cursor.BackupMutex.firstChild((app.xml.cursor.ApiConfigDelegate) o);
				while (node4 != null) {
					if (((app.xml.cursor.ApiConfigDelegate) node4).nodeType() == 1) {
						return ((org.w3c.dom.Element) node4);
					} else {
						node4 = (org.w3c.dom.Node) app.xml.cursor.BackupMutex.nextSibling((app.xml.cursor.ApiConfigDelegate) node4);
					}
				}
				return null;
			case 14:
				return app.xml.cursor.BackupMutex.ownerDocument((app.xml.cursor.ApiConfigDelegate) o);
			case 15:
				var node = (app.xml.cursor.ApiConfigDelegate) o;
				var writer1 = node.owner();
				// A fresh cursor from the owner creates an empty fragment, then the cursor is
				// released and the fragment returned.
				var tail = writer1.newCursor();
				tail.createFragment();
				var dr = (org.w3c.dom.DocumentFragment) tail.getNode();
				tail.release();
				return dr;
			case 16:
				return app.xml.cursor.BackupMutex.localName((app.xml.cursor.ApiConfigDelegate) o);
			case 17:
				return app.xml.cursor.BackupMutex.nodeName((app.xml.cursor.ApiConfigDelegate) o);
			case 18:
				return app.xml.cursor.BackupMutex.firstChild((app.xml.cursor.ApiConfigDelegate) o);
			case 19:
				return ((fp.ScreenState) o).content.value;
			case 20:
				var input = (fr.EntryInfo) o;
				var mnt = fr.EntryInfo.n;
				// Null input yields null instead of throwing.
				var name = input != null ? input.getName() : null;
				return name;
			case 21:
				return ((fr.EntryInfo) o).getName();
			case 22:
				// Objects.toString turns null into the string "null"; ids that pass hasPrefix lose
				// their first 23 characters.
				var id = Objects.toString((String) o);
				if (fr.DownloadWorker.hasPrefix(id)) id = id.substring(23);
				return id;
			case 23: 
				var val = (zs.ApiConfigDelegate) o;
				String label = null;
				// A BulletItem uses text() and anything else uses toString(); a null label becomes
				// the empty string.
				if (val instanceof zs.BulletItem) {
					label = ((zs.BulletItem) val).text();
				} else {
					label = val.toString();
				}
				return label != null ? label : "";
			case 24:
				var src = (fp.EmitFlowSource) o;
				// Returns a new holder that shares src's value reference, leaving src untouched.
				var dst = new fp.EmitFlowSource();
				dst.value = src.value;
				return dst;
			case 25:
				// The index is ignored, and every call gives a new empty LinkedList.
				var index = (Integer) o;
				return new java.util.LinkedList<>();
			case 26:
				return ((ir.LoadAllBotsContinuation) o).first;
			case 27:
				return ((ir.LoadAllBotsContinuation) o).second;
			case 28:
				return ((Map.Entry<String, lq.AudioPermissionCheck>) o).getValue();
			// Kinds 29 and above, and negative kinds, read a String map entry's value.
			default:
				return ((Map.Entry<String, String>) o).getValue();
		}
	}

}
