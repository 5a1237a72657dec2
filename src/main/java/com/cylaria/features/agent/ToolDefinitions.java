/*
 * Builds, once at class initialization, an unmodifiable list of eighteen tool schemas that the
 * model can call. Each property schema is assembled in its own JsonObjectBuilder and put by name
 * into the tool's properties builder. buildToolSchema then wraps the properties and the required
 * names into an object schema and a ToolDef. putList turns string lists into JSON arrays for both
 * enum values and required names. List order follows the add calls, from tap through
 * task_complete.
 */
package com.cylaria.features.agent;

import com.cylaria.features.agent.llm.ToolDef;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/** Tool schemas offered to the model. */
public abstract class ToolDefinitions {
    /**
     * Wrapped as unmodifiable at the end of the static block, so add or remove throws
     * UnsupportedOperationException. The ToolDef elements themselves are shared by every reader.
     */
    public static final List<ToolDef> tools;

    static {
        // Mutable list that only the static block fills; it is wrapped at the end.
        List<ToolDef> list = new ArrayList<>();
        // tap: a single integer index, described to the model by example as 5 for [5].
        JsonObjectBuilder tapProps = new JsonObjectBuilder();
        JsonObjectBuilder tapIndex = new JsonObjectBuilder();
        JsonElementBuildersKt.put(tapIndex, "type", "integer");
        JsonElementBuildersKt.put(tapIndex, "description", "Index of the element to tap, e.g. 5 for [5].");
        tapProps.put("index", tapIndex.build());
        // Each name in a required list must be a key put into the matching properties object, here
        // "index".
        list.add(buildToolSchema("tap", "Tap/click the on-screen element with the given index from the elements list.",
                tapProps.build(), Collections.singletonList("index")));
        // tap_coordinates: x and y carry only a type with no description, and both are required.
        JsonObjectBuilder coordProps = new JsonObjectBuilder();
        JsonObjectBuilder coordX = new JsonObjectBuilder();
        JsonElementBuildersKt.put(coordX, "type", "integer");
        coordProps.put("x", coordX.build());
        JsonObjectBuilder coordY = new JsonObjectBuilder();
        JsonElementBuildersKt.put(coordY, "type", "integer");
        coordProps.put("y", coordY.build());
        list.add(buildToolSchema("tap_coordinates",
                "Tap at raw screen pixel coordinates. Use only when the target is not in the elements list (custom-drawn screens, maps, games).",
                coordProps.build(), Arrays.asList(new String[]{"x", "y"})));
        // type: index and text are required, while press_enter is an optional boolean left out of
        // the required list.
        JsonObjectBuilder typeProps = new JsonObjectBuilder();
        JsonObjectBuilder typeIndex = new JsonObjectBuilder();
        JsonElementBuildersKt.put(typeIndex, "type", "integer");
        typeProps.put("index", typeIndex.build());
        JsonObjectBuilder typeText = new JsonObjectBuilder();
        JsonElementBuildersKt.put(typeText, "type", "string");
        typeProps.put("text", typeText.build());
        JsonObjectBuilder typeEnter = new JsonObjectBuilder();
        JsonElementBuildersKt.put(typeEnter, "type", "boolean");
        JsonElementBuildersKt.put(typeEnter, "description", "Submit after typing (search/go/send). Default false.");
        typeProps.put("press_enter", typeEnter.build());
        list.add(buildToolSchema("type",
                "Focus the editable element at index and type text into it. Verifies the text landed; for web fields that reject direct set it taps the field first to open the editor, then sets the text. Optionally submit with the keyboard action.",
                typeProps.build(), Arrays.asList(new String[]{"index", "text"})));
        JsonObjectBuilder scrollProps = new JsonObjectBuilder();
        JsonObjectBuilder scrollDirection = new JsonObjectBuilder();
        JsonElementBuildersKt.put(scrollDirection, "type", "string");
        // The enum limits direction to four strings; putList turns them into a JSON array of
        // primitives.
        putList(scrollDirection, "enum", Arrays.asList(new String[]{"up", "down", "left", "right"}));
        scrollProps.put("direction", scrollDirection.build());
        JsonObjectBuilder scrollIndex = new JsonObjectBuilder();
        JsonElementBuildersKt.put(scrollIndex, "type", "integer");
        JsonElementBuildersKt.put(scrollIndex, "description", "Optional element index to center the scroll on.");
        scrollProps.put("index", scrollIndex.build());
        // Only direction is required, so the index property is optional.
        list.add(buildToolSchema("scroll", "Scroll the screen to reveal more content.", scrollProps.build(),
                Collections.singletonList("direction")));
        // swipe: start and end points as four integers, all required.
        JsonObjectBuilder swipeProps = new JsonObjectBuilder();
        JsonObjectBuilder swipeX1 = new JsonObjectBuilder();
        JsonElementBuildersKt.put(swipeX1, "type", "integer");
        swipeProps.put("x1", swipeX1.build());
        JsonObjectBuilder swipeY1 = new JsonObjectBuilder();
        JsonElementBuildersKt.put(swipeY1, "type", "integer");
        swipeProps.put("y1", swipeY1.build());
        JsonObjectBuilder swipeX2 = new JsonObjectBuilder();
        JsonElementBuildersKt.put(swipeX2, "type", "integer");
        swipeProps.put("x2", swipeX2.build());
        JsonObjectBuilder swipeY2 = new JsonObjectBuilder();
        JsonElementBuildersKt.put(swipeY2, "type", "integer");
        swipeProps.put("y2", swipeY2.build());
        list.add(buildToolSchema("swipe", "Free-form swipe between two pixel points (drag, dismiss, unlock, sliders).",
                swipeProps.build(), Arrays.asList(new String[]{"x1", "y1", "x2", "y2"})));
        // pinch: only direction is required. The defaults and the 20-400 clamp appear only as
        // description text; the schema has no minimum or maximum keys, so nothing here enforces
        // them.
        JsonObjectBuilder pinchProps = new JsonObjectBuilder();
        JsonObjectBuilder pinchDirection = new JsonObjectBuilder();
        JsonElementBuildersKt.put(pinchDirection, "type", "string");
        putList(pinchDirection, "enum", Arrays.asList(new String[]{"in", "out"}));
        JsonElementBuildersKt.put(pinchDirection, "description",
                "'out' = spread fingers apart (zoom IN). 'in' = bring fingers together (zoom OUT).");
        pinchProps.put("direction", pinchDirection.build());
        JsonObjectBuilder pinchCenterX = new JsonObjectBuilder();
        JsonElementBuildersKt.put(pinchCenterX, "type", "integer");
        JsonElementBuildersKt.put(pinchCenterX, "description",
                "Optional center X in the screenshot grid. Default: screen center.");
        pinchProps.put("center_x", pinchCenterX.build());
        JsonObjectBuilder pinchCenterY = new JsonObjectBuilder();
        JsonElementBuildersKt.put(pinchCenterY, "type", "integer");
        JsonElementBuildersKt.put(pinchCenterY, "description",
                "Optional center Y in the screenshot grid. Default: screen center.");
        pinchProps.put("center_y", pinchCenterY.build());
        JsonObjectBuilder pinchDistance = new JsonObjectBuilder();
        JsonElementBuildersKt.put(pinchDistance, "type", "integer");
        JsonElementBuildersKt.put(pinchDistance, "description",
                "Optional finger travel distance in screenshot-grid pixels. Default 100, clamped 20-400.");
        pinchProps.put("distance", pinchDistance.build());
        list.add(buildToolSchema("pinch",
                "Pinch with two fingers to zoom in or out on maps, images, browser pages, and canvas apps.",
                pinchProps.build(), Collections.singletonList("direction")));
        // back takes no arguments, so its properties object wraps an empty map directly instead of
        // using a builder.
        LinkedHashMap backMap = new LinkedHashMap<>();
        JsonObject backProps = new JsonObject(backMap);
        // One immutable empty list is shared by back, home, wait, take_screenshot and multi_tap;
        // putList turns it into an empty required array.
        List<String> noneRequired = Collections.emptyList();
        list.add(buildToolSchema("back", "Press the system Back button.", backProps, noneRequired));
        LinkedHashMap homeMap = new LinkedHashMap<>();
        // home also gets an empty properties object, built from its own new map.
        list.add(buildToolSchema("home", "Go to the device home screen.", new JsonObject(homeMap), noneRequired));
        // open_app: one required string, the package name.
        JsonObjectBuilder openAppProps = new JsonObjectBuilder();
        JsonObjectBuilder openAppPackage = new JsonObjectBuilder();
        JsonElementBuildersKt.put(openAppPackage, "type", "string");
        openAppProps.put("package", openAppPackage.build());
        list.add(buildToolSchema("open_app", "Launch an installed app by its package name (e.g. com.spotify.music).",
                openAppProps.build(), Collections.singletonList("package")));
        // open_url: uri is required; package is optional and picks the app that opens the link.
        JsonObjectBuilder openUrlProps = new JsonObjectBuilder();
        JsonObjectBuilder openUrlUri = new JsonObjectBuilder();
        JsonElementBuildersKt.put(openUrlUri, "type", "string");
        JsonElementBuildersKt.put(openUrlUri, "description", "The full URL, link, or deep link to open.");
        openUrlProps.put("uri", openUrlUri.build());
        JsonObjectBuilder openUrlPackage = new JsonObjectBuilder();
        JsonElementBuildersKt.put(openUrlPackage, "type", "string");
        JsonElementBuildersKt.put(openUrlPackage, "description",
                "Optional: open the URL inside this specific app (e.g. the package of a browser the user @-tagged).");
        openUrlProps.put("package", openUrlPackage.build());
        list.add(buildToolSchema("open_url",
                "Open any website, link, or URL (e.g. https://\u2026, spotify:search:jazz, geo:0,0?q=\u2026, tel:\u2026). Use for EVERY user-mentioned URL/link and for deep links.",
                openUrlProps.build(), Collections.singletonList("uri")));
        JsonObjectBuilder waitProps = new JsonObjectBuilder();
        JsonObjectBuilder waitSeconds = new JsonObjectBuilder();
        // seconds is typed "number", so fractions are allowed, unlike the integer fields
        // elsewhere. The 5-second cap exists only in the description, and nothing is required, so
        // seconds may be left out.
        JsonElementBuildersKt.put(waitSeconds, "type", "number");
        JsonElementBuildersKt.put(waitSeconds, "description", "How long to wait, max 5.");
        waitProps.put("seconds", waitSeconds.build());
        list.add(buildToolSchema("wait", "Wait for the screen to load/animate before observing again.",
                waitProps.build(), noneRequired));
        LinkedHashMap screenshotMap = new LinkedHashMap<>();
        // take_screenshot takes no arguments; the empty map gives an empty properties object.
        list.add(buildToolSchema("take_screenshot",
                "Attach a screenshot of the current screen on the next observation. Use when the element list is insufficient.",
                new JsonObject(screenshotMap), noneRequired));
        // tap_ocr: one required integer index, described by example as 901 for [901].
        JsonObjectBuilder tapOcrProps = new JsonObjectBuilder();
        JsonObjectBuilder tapOcrIndex = new JsonObjectBuilder();
        JsonElementBuildersKt.put(tapOcrIndex, "type", "integer");
        JsonElementBuildersKt.put(tapOcrIndex, "description", "OCR target index, e.g. 901 for [901].");
        tapOcrProps.put("index", tapOcrIndex.build());
        list.add(buildToolSchema("tap_ocr",
                "Tap an OCR-derived target by its [9xx] index (listed as 'OCR targets' when the screen is custom-rendered). Same as tap, but for text found by on-device OCR instead of the element list.",
                tapOcrProps.build(), Collections.singletonList("index")));
        // multi_tap: any of index or x/y may be given, so no property is listed as required; the
        // choice, the 2-10 tap range and the 0-1000 ms gap live only in the descriptions.
        JsonObjectBuilder multiTapProps = new JsonObjectBuilder();
        JsonObjectBuilder multiTapIndex = new JsonObjectBuilder();
        JsonElementBuildersKt.put(multiTapIndex, "type", "integer");
        JsonElementBuildersKt.put(multiTapIndex, "description", "Element index to tap repeatedly. Either index or x+y.");
        multiTapProps.put("index", multiTapIndex.build());
        JsonObjectBuilder multiTapX = new JsonObjectBuilder();
        JsonElementBuildersKt.put(multiTapX, "type", "integer");
        multiTapProps.put("x", multiTapX.build());
        JsonObjectBuilder multiTapY = new JsonObjectBuilder();
        JsonElementBuildersKt.put(multiTapY, "type", "integer");
        multiTapProps.put("y", multiTapY.build());
        JsonObjectBuilder multiTapTimes = new JsonObjectBuilder();
        JsonElementBuildersKt.put(multiTapTimes, "type", "integer");
        JsonElementBuildersKt.put(multiTapTimes, "description", "Tap count, 2-10. Default 2.");
        multiTapProps.put("times", multiTapTimes.build());
        JsonObjectBuilder multiTapDelay = new JsonObjectBuilder();
        JsonElementBuildersKt.put(multiTapDelay, "type", "integer");
        JsonElementBuildersKt.put(multiTapDelay, "description", "Gap between taps in ms, 0-1000. Default 100.");
        multiTapProps.put("delay_ms", multiTapDelay.build());
        list.add(buildToolSchema("multi_tap",
                "Tap one spot N times in a single dispatch (no re-observe between taps). Use for rapid consecutive taps: developer-options unlock (7 taps on build number), double-tap zoom, game taps. Give either an element index or x/y coordinates.",
                multiTapProps.build(), noneRequired));
        // set_plan: milestones is an array whose items schema, {"type": "string"}, is a nested
        // object built directly rather than through putList. The 2-8 count is stated only in the
        // tool description.
        JsonObjectBuilder planProps = new JsonObjectBuilder();
        JsonObjectBuilder planMilestones = new JsonObjectBuilder();
        JsonElementBuildersKt.put(planMilestones, "type", "array");
        JsonElementBuildersKt.put(planMilestones, "description", "Ordered milestone texts.");
        JsonObjectBuilder planItems = new JsonObjectBuilder();
        JsonElementBuildersKt.put(planItems, "type", "string");
        planMilestones.put("items", planItems.build());
        planProps.put("milestones", planMilestones.build());
        list.add(buildToolSchema("set_plan",
                "Record the remaining work as 2-8 numbered milestones (Pro runs). The checker verifies them before completion, so keep each milestone observable (e.g. 'Find the fare total on screen').",
                planProps.build(), Collections.singletonList("milestones")));
        // mark_milestone: an integer index plus a status limited by enum to done, failed or
        // active; both are required.
        JsonObjectBuilder markProps = new JsonObjectBuilder();
        JsonObjectBuilder markIndex = new JsonObjectBuilder();
        JsonElementBuildersKt.put(markIndex, "type", "integer");
        markProps.put("index", markIndex.build());
        JsonObjectBuilder markStatus = new JsonObjectBuilder();
        JsonElementBuildersKt.put(markStatus, "type", "string");
        putList(markStatus, "enum", Arrays.asList(new String[]{"done", "failed", "active"}));
        markProps.put("status", markStatus.build());
        list.add(buildToolSchema("mark_milestone",
                "Update one milestone's status once its outcome is visible on screen: done, failed, or active.",
                markProps.build(), Arrays.asList(new String[]{"index", "status"})));
        // ask_user: one required string question.
        JsonObjectBuilder askProps = new JsonObjectBuilder();
        JsonObjectBuilder askQuestion = new JsonObjectBuilder();
        JsonElementBuildersKt.put(askQuestion, "type", "string");
        askProps.put("question", askQuestion.build());
        list.add(buildToolSchema("ask_user",
                "Pause and ask the user a question in chat. Required before any payment, booking, purchase, or sending a message on their behalf. The loop resumes with their reply.",
                askProps.build(), Collections.singletonList("question")));
        // task_complete: success, summary and report are all required, so a call must supply all
        // three.
        JsonObjectBuilder completeProps = new JsonObjectBuilder();
        JsonObjectBuilder completeSuccess = new JsonObjectBuilder();
        JsonElementBuildersKt.put(completeSuccess, "type", "boolean");
        completeProps.put("success", completeSuccess.build());
        JsonObjectBuilder completeSummary = new JsonObjectBuilder();
        JsonElementBuildersKt.put(completeSummary, "type", "string");
        completeProps.put("summary", completeSummary.build());
        JsonObjectBuilder completeReport = new JsonObjectBuilder();
        JsonElementBuildersKt.put(completeReport, "type", "string");
        completeProps.put("report", completeReport.build());
        list.add(buildToolSchema("task_complete",
                "End the task. Set success, give a SHORT user-facing summary (2-3 sentences, what the user sees and hears), and a DETAILED report of everything you did (tools used, screens navigated, results found) \u2014 the report is read by the agent that delegated this task to you. Write the summary FIRST: it is the higher-priority output (the user waits on it), so draft it before the report.",
                completeProps.build(), Arrays.asList(new String[]{"success", "summary", "report"})));
        // Freezes the list after every add call, giving the final order and count.
        tools = Collections.unmodifiableList(list);
    }

    /** Wraps the given properties and required names into an object schema for one tool. */
    public static ToolDef buildToolSchema(String name, String description, JsonObject properties, List required) {
        // For home this yields parameters {"type": "object", "properties": {}, "required": []}.
        // Being public, it can also build tools outside this list.
        JsonObjectBuilder schema = new JsonObjectBuilder();
        JsonElementBuildersKt.put(schema, "type", "object");
        schema.put("properties", properties);
        // required is a raw List. Its elements are cast to String inside putList's loop, so a
        // non-String element throws ClassCastException there.
        putList(schema, "required", required);
        JsonObject parameters = schema.build();
        return new ToolDef(name, description, parameters, null);
    }

    /** Puts a JSON array of the given strings under key. */
    private static void putList(JsonObjectBuilder builder, String key, List<String> values) {
        // Each string becomes a JsonPrimitive in list order; an empty list produces an empty
        // array.
        List<JsonElement> items = new ArrayList<>();
        for (String value : values) {
            items.add(JsonElementKt.JsonPrimitive(value));
        }
        builder.put(key, new JsonArray(items));
    }
}
