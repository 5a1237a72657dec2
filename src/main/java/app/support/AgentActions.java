/*
 * Checks action names used by an agent and turns a content block's JSON input into a compact
 * argument string. isKnownAction accepts exactly eight fixed names. buildArgs reads fourteen fixed
 * keys in order, keeps those holding primitives with non-null content, and joins them with commas.
 */
package app.support;

import com.cylaria.features.agent.llm.ContentBlock;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class AgentActions {
   /**
    * The match is exact and case-sensitive, and a null action throws NullPointerException.
    */
   public static final boolean isKnownAction(String action) {
      return action.equals("tap")
         ? true
         : (
            action.equals("tap_coordinates")
               ? true
               : (
                  action.equals("tap_ocr")
                     ? true
                     : (
                        action.equals("multi_tap")
                           ? true
                           : (
                              action.equals("back")
                                 ? true
                                 : (action.equals("home") ? true : (action.equals("set_plan") ? true : action.equals("mark_milestone")))
                           )
                     )
               )
         );
   }

   /**
    * Returns "" when the block has no arguments. Otherwise each key that holds a JSON primitive with
    * non-null content becomes a key=text pair.
    */
   public static final String buildArgs(ContentBlock block) {
      JsonObject arguments = block.getInput();
      if (arguments == null) {
         return "";
      } else {
         ArrayList pairs = new ArrayList();

         // Keys outside this list are ignored, and output order follows this list, not the input.
         for (String key : CollectionsKt.listOf(new String[]{"index", "x", "y", "x1", "y1", "x2", "y2", "package", "uri", "direction", "center_x", "center_y", "times", "delay_ms"})) {
            Object raw = arguments.get(key);
            JsonPrimitive value;
            // Objects and arrays are skipped. JSON null gives null content and is skipped at the
            // next check.
            if (raw instanceof JsonPrimitive) {
               value = (JsonPrimitive)raw;
            } else {
               value = null;
            }

            if (value != null) {
               String text = JsonElementKt.getContentOrNull(value);
               if (text != null) {
                  pairs.add(key + "=" + text);
               }
            }
         }

         // An input with none of the keys yields "" as well. For example,
         // {"y":"20","x":10,"foo":1} gives "x=10,y=20", and string content appears without quotes.
         return CollectionsKt.joinToString(pairs, ",", "", "", -1, "...", null);
      }
   }
}
