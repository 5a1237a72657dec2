package com.cylaria.features.agent;

import app.core2.SchemaEntries;

import app.support.CollectionUtils;
import app.support.SchemaLists;

import arguments.ArgumentMap;

import com.cylaria.features.agent.llm.ToolDef;

import lists.ListBuilder;

import schema.SchemaBuilder;

import java.util.LinkedHashMap;
import java.util.List;

/** Tool schemas offered to the model. */
public abstract class ToolDefinitions {
    /**
     * Filled once by the static initializer below, in the order the tools are added there.
     */
    public static final ListBuilder tools;

    static {
        ListBuilder list = CollectionUtils.newListBuilder();
        SchemaBuilder tapProps = new SchemaBuilder(1);
        SchemaBuilder tapIndex = new SchemaBuilder(1);
        SchemaEntries.putString(tapIndex, "type", "integer");
        SchemaEntries.putString(tapIndex, "description", "Index of the element to tap, e.g. 5 for [5].");
        tapProps.put("index", tapIndex.build());
        // Only index is required. In the description, the value 5 pairs with the [5] label of the
        // elements list.
        list.add(buildToolSchema("tap", "Tap/click the on-screen element with the given index from the elements list.",
                tapProps.build(), CollectionUtils.listOfSingle("index")));
        SchemaBuilder coordProps = new SchemaBuilder(1);
        SchemaBuilder coordX = new SchemaBuilder(1);
        SchemaEntries.putString(coordX, "type", "integer");
        coordProps.put("x", coordX.build());
        SchemaBuilder coordY = new SchemaBuilder(1);
        SchemaEntries.putString(coordY, "type", "integer");
        coordProps.put("y", coordY.build());
        // Both x and y are required, as raw screen pixels rather than element indices.
        list.add(buildToolSchema("tap_coordinates",
                "Tap at raw screen pixel coordinates. Use only when the target is not in the elements list (custom-drawn screens, maps, games).",
                coordProps.build(), CollectionUtils.listOf(new String[]{"x", "y"})));
        SchemaBuilder typeProps = new SchemaBuilder(1);
        SchemaBuilder typeIndex = new SchemaBuilder(1);
        SchemaEntries.putString(typeIndex, "type", "integer");
        typeProps.put("index", typeIndex.build());
        SchemaBuilder typeText = new SchemaBuilder(1);
        SchemaEntries.putString(typeText, "type", "string");
        typeProps.put("text", typeText.build());
        // press_enter is left out of the required list, so the model may omit it; the description
        // states false as the default.
        SchemaBuilder typeEnter = new SchemaBuilder(1);
        SchemaEntries.putString(typeEnter, "type", "boolean");
        SchemaEntries.putString(typeEnter, "description", "Submit after typing (search/go/send). Default false.");
        typeProps.put("press_enter", typeEnter.build());
        list.add(buildToolSchema("type",
                "Focus the editable element at index and type text into it. Verifies the text landed; for web fields that reject direct set it taps the field first to open the editor, then sets the text. Optionally submit with the keyboard action.",
                typeProps.build(), CollectionUtils.listOf(new String[]{"index", "text"})));
        SchemaBuilder scrollProps = new SchemaBuilder(1);
        SchemaBuilder scrollDirection = new SchemaBuilder(1);
        SchemaEntries.putString(scrollDirection, "type", "string");
        // The enum limits direction to four values. direction is the only required property; index
        // stays optional.
        SchemaLists.putList(scrollDirection, "enum", CollectionUtils.listOf(new String[]{"up", "down", "left", "right"}));
        scrollProps.put("direction", scrollDirection.build());
        SchemaBuilder scrollIndex = new SchemaBuilder(1);
        SchemaEntries.putString(scrollIndex, "type", "integer");
        SchemaEntries.putString(scrollIndex, "description", "Optional element index to center the scroll on.");
        scrollProps.put("index", scrollIndex.build());
        list.add(buildToolSchema("scroll", "Scroll the screen to reveal more content.", scrollProps.build(),
                CollectionUtils.listOfSingle("direction")));
        SchemaBuilder swipeProps = new SchemaBuilder(1);
        SchemaBuilder swipeX1 = new SchemaBuilder(1);
        SchemaEntries.putString(swipeX1, "type", "integer");
        swipeProps.put("x1", swipeX1.build());
        SchemaBuilder swipeY1 = new SchemaBuilder(1);
        SchemaEntries.putString(swipeY1, "type", "integer");
        swipeProps.put("y1", swipeY1.build());
        SchemaBuilder swipeX2 = new SchemaBuilder(1);
        SchemaEntries.putString(swipeX2, "type", "integer");
        swipeProps.put("x2", swipeX2.build());
        SchemaBuilder swipeY2 = new SchemaBuilder(1);
        SchemaEntries.putString(swipeY2, "type", "integer");
        swipeProps.put("y2", swipeY2.build());
        // All four endpoints are required; unlike pinch, no default point applies.
        list.add(buildToolSchema("swipe", "Free-form swipe between two pixel points (drag, dismiss, unlock, sliders).",
                swipeProps.build(), CollectionUtils.listOf(new String[]{"x1", "y1", "x2", "y2"})));
        SchemaBuilder pinchProps = new SchemaBuilder(1);
        SchemaBuilder pinchDirection = new SchemaBuilder(1);
        SchemaEntries.putString(pinchDirection, "type", "string");
        SchemaLists.putList(pinchDirection, "enum", CollectionUtils.listOf(new String[]{"in", "out"}));
        SchemaEntries.putString(pinchDirection, "description",
                "'out' = spread fingers apart (zoom IN). 'in' = bring fingers together (zoom OUT).");
        pinchProps.put("direction", pinchDirection.build());
        SchemaBuilder pinchCenterX = new SchemaBuilder(1);
        SchemaEntries.putString(pinchCenterX, "type", "integer");
        SchemaEntries.putString(pinchCenterX, "description",
                "Optional center X in the screenshot grid. Default: screen center.");
        pinchProps.put("center_x", pinchCenterX.build());
        SchemaBuilder pinchCenterY = new SchemaBuilder(1);
        SchemaEntries.putString(pinchCenterY, "type", "integer");
        SchemaEntries.putString(pinchCenterY, "description",
                "Optional center Y in the screenshot grid. Default: screen center.");
        pinchProps.put("center_y", pinchCenterY.build());
        // center_x, center_y and distance are optional. The default of 100 and the 20-400 clamp
        // appear only in description text; the schema sets no bounds.
        SchemaBuilder pinchDistance = new SchemaBuilder(1);
        SchemaEntries.putString(pinchDistance, "type", "integer");
        SchemaEntries.putString(pinchDistance, "description",
                "Optional finger travel distance in screenshot-grid pixels. Default 100, clamped 20-400.");
        pinchProps.put("distance", pinchDistance.build());
        list.add(buildToolSchema("pinch",
                "Pinch with two fingers to zoom in or out on maps, images, browser pages, and canvas apps.",
                pinchProps.build(), CollectionUtils.listOfSingle("direction")));
        // back and home take no properties: each wraps a fresh empty LinkedHashMap instead of a
        // SchemaBuilder.
        LinkedHashMap backMap = new LinkedHashMap<>();
        ArgumentMap backProps = new ArgumentMap(backMap);
        // This one required-list object is shared by back, home, wait, take_screenshot and
        // multi_tap.
        kotlin.collections.w_2 noneRequired = kotlin.collections.w_2.a;
        list.add(buildToolSchema("back", "Press the system Back button.", backProps, noneRequired));
        LinkedHashMap homeMap = new LinkedHashMap<>();
        list.add(buildToolSchema("home", "Go to the device home screen.", new ArgumentMap(homeMap), noneRequired));
        SchemaBuilder openAppProps = new SchemaBuilder(1);
        SchemaBuilder openAppPackage = new SchemaBuilder(1);
        SchemaEntries.putString(openAppPackage, "type", "string");
        openAppProps.put("package", openAppPackage.build());
        list.add(buildToolSchema("open_app", "Launch an installed app by its package name (e.g. com.spotify.music).",
                openAppProps.build(), CollectionUtils.listOfSingle("package")));
        SchemaBuilder openUrlProps = new SchemaBuilder(1);
        SchemaBuilder openUrlUri = new SchemaBuilder(1);
        SchemaEntries.putString(openUrlUri, "type", "string");
        SchemaEntries.putString(openUrlUri, "description", "The full URL, link, or deep link to open.");
        openUrlProps.put("uri", openUrlUri.build());
        SchemaBuilder openUrlPackage = new SchemaBuilder(1);
        SchemaEntries.putString(openUrlPackage, "type", "string");
        SchemaEntries.putString(openUrlPackage, "description",
                "Optional: open the URL inside this specific app (e.g. the package of a browser the user @-tagged).");
        openUrlProps.put("package", openUrlPackage.build());
        // Only uri is required; package is optional and names the app that should open the URL.
        list.add(buildToolSchema("open_url",
                "Open any website, link, or URL (e.g. https://\u2026, spotify:search:jazz, geo:0,0?q=\u2026, tel:\u2026). Use for EVERY user-mentioned URL/link and for deep links.",
                openUrlProps.build(), CollectionUtils.listOfSingle("uri")));
        SchemaBuilder waitProps = new SchemaBuilder(1);
        SchemaBuilder waitSeconds = new SchemaBuilder(1);
        // seconds has type number, so fractions are allowed. The cap of 5 is stated only in the
        // description.
        SchemaEntries.putString(waitSeconds, "type", "number");
        SchemaEntries.putString(waitSeconds, "description", "How long to wait, max 5.");
        waitProps.put("seconds", waitSeconds.build());
        list.add(buildToolSchema("wait", "Wait for the screen to load/animate before observing again.",
                waitProps.build(), noneRequired));
        LinkedHashMap screenshotMap = new LinkedHashMap<>();
        list.add(buildToolSchema("take_screenshot",
                "Attach a screenshot of the current screen on the next observation. Use when the element list is insufficient.",
                new ArgumentMap(screenshotMap), noneRequired));
        SchemaBuilder tapOcrProps = new SchemaBuilder(1);
        SchemaBuilder tapOcrIndex = new SchemaBuilder(1);
        SchemaEntries.putString(tapOcrIndex, "type", "integer");
        // The description ties OCR targets to [9xx] labels, e.g. 901, rather than element-list
        // indices.
        SchemaEntries.putString(tapOcrIndex, "description", "OCR target index, e.g. 901 for [901].");
        tapOcrProps.put("index", tapOcrIndex.build());
        list.add(buildToolSchema("tap_ocr",
                "Tap an OCR-derived target by its [9xx] index (listed as 'OCR targets' when the screen is custom-rendered). Same as tap, but for text found by on-device OCR instead of the element list.",
                tapOcrProps.build(), CollectionUtils.listOfSingle("index")));
        // Nothing is required because index and x/y are alternatives. The schema cannot express
        // that rule, so a call may carry neither, both, or just one coordinate.
        SchemaBuilder multiTapProps = new SchemaBuilder(1);
        SchemaBuilder multiTapIndex = new SchemaBuilder(1);
        SchemaEntries.putString(multiTapIndex, "type", "integer");
        SchemaEntries.putString(multiTapIndex, "description", "Element index to tap repeatedly. Either index or x+y.");
        multiTapProps.put("index", multiTapIndex.build());
        SchemaBuilder multiTapX = new SchemaBuilder(1);
        SchemaEntries.putString(multiTapX, "type", "integer");
        multiTapProps.put("x", multiTapX.build());
        SchemaBuilder multiTapY = new SchemaBuilder(1);
        SchemaEntries.putString(multiTapY, "type", "integer");
        multiTapProps.put("y", multiTapY.build());
        SchemaBuilder multiTapTimes = new SchemaBuilder(1);
        SchemaEntries.putString(multiTapTimes, "type", "integer");
        // The 2-10 tap count, the 0-1000 ms gap and their defaults of 2 and 100 are described but
        // not enforced by the schema.
        SchemaEntries.putString(multiTapTimes, "description", "Tap count, 2-10. Default 2.");
        multiTapProps.put("times", multiTapTimes.build());
        SchemaBuilder multiTapDelay = new SchemaBuilder(1);
        SchemaEntries.putString(multiTapDelay, "type", "integer");
        SchemaEntries.putString(multiTapDelay, "description", "Gap between taps in ms, 0-1000. Default 100.");
        multiTapProps.put("delay_ms", multiTapDelay.build());
        list.add(buildToolSchema("multi_tap",
                "Tap one spot N times in a single dispatch (no re-observe between taps). Use for rapid consecutive taps: developer-options unlock (7 taps on build number), double-tap zoom, game taps. Give either an element index or x/y coordinates.",
                multiTapProps.build(), noneRequired));
        SchemaBuilder planProps = new SchemaBuilder(1);
        SchemaBuilder planMilestones = new SchemaBuilder(1);
        // milestones is an array of strings. The 2-8 count appears only in the set_plan
        // description.
        SchemaEntries.putString(planMilestones, "type", "array");
        SchemaEntries.putString(planMilestones, "description", "Ordered milestone texts.");
        SchemaBuilder planItems = new SchemaBuilder(1);
        SchemaEntries.putString(planItems, "type", "string");
        planMilestones.put("items", planItems.build());
        planProps.put("milestones", planMilestones.build());
        list.add(buildToolSchema("set_plan",
                "Record the remaining work as 2-8 numbered milestones (Pro runs). The checker verifies them before completion, so keep each milestone observable (e.g. 'Find the fare total on screen').",
                planProps.build(), CollectionUtils.listOfSingle("milestones")));
        SchemaBuilder markProps = new SchemaBuilder(1);
        SchemaBuilder markIndex = new SchemaBuilder(1);
        SchemaEntries.putString(markIndex, "type", "integer");
        markProps.put("index", markIndex.build());
        SchemaBuilder markStatus = new SchemaBuilder(1);
        SchemaEntries.putString(markStatus, "type", "string");
        // status must be done, failed or active, and both index and status are required.
        SchemaLists.putList(markStatus, "enum", CollectionUtils.listOf(new String[]{"done", "failed", "active"}));
        markProps.put("status", markStatus.build());
        list.add(buildToolSchema("mark_milestone",
                "Update one milestone's status once its outcome is visible on screen: done, failed, or active.",
                markProps.build(), CollectionUtils.listOf(new String[]{"index", "status"})));
        SchemaBuilder askProps = new SchemaBuilder(1);
        SchemaBuilder askQuestion = new SchemaBuilder(1);
        SchemaEntries.putString(askQuestion, "type", "string");
        askProps.put("question", askQuestion.build());
        // question is the only property, and it is required.
        list.add(buildToolSchema("ask_user",
                "Pause and ask the user a question in chat. Required before any payment, booking, purchase, or sending a message on their behalf. The loop resumes with their reply.",
                askProps.build(), CollectionUtils.listOfSingle("question")));
        SchemaBuilder completeProps = new SchemaBuilder(1);
        SchemaBuilder completeSuccess = new SchemaBuilder(1);
        SchemaEntries.putString(completeSuccess, "type", "boolean");
        completeProps.put("success", completeSuccess.build());
        SchemaBuilder completeSummary = new SchemaBuilder(1);
        SchemaEntries.putString(completeSummary, "type", "string");
        completeProps.put("summary", completeSummary.build());
        SchemaBuilder completeReport = new SchemaBuilder(1);
        SchemaEntries.putString(completeReport, "type", "string");
        completeProps.put("report", completeReport.build());
        // success, summary and report are all required.
        list.add(buildToolSchema("task_complete",
                "End the task. Set success, give a SHORT user-facing summary (2-3 sentences, what the user sees and hears), and a DETAILED report of everything you did (tools used, screens navigated, results found) \u2014 the report is read by the agent that delegated this task to you. Write the summary FIRST: it is the higher-priority output (the user waits on it), so draft it before the report.",
                completeProps.build(), CollectionUtils.listOf(new String[]{"success", "summary", "report"})));
        // tools is assigned only after every schema above has been added.
        tools = CollectionUtils.buildList(list);
    }

    /** Wraps the given properties and required names into an object schema for one tool. */
    public static ToolDef buildToolSchema(String name, String description, ArgumentMap properties, List required) {
        SchemaBuilder schema = new SchemaBuilder(1);
        SchemaEntries.putString(schema, "type", "object");
        schema.put("properties", properties);
        SchemaLists.putList(schema, "required", required);
        ArgumentMap parameters = schema.build();
        return new ToolDef(name, description, parameters, null);
    }
}
