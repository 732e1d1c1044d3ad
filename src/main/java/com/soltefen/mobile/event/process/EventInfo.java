/*
 * Holds one captured event as a mutable record: touch data, views, page and network details,
 * custom payloads, crash details and processing flags all live in public fields that callers may
 * read or write directly. Each constructor fills the fields for one kind of event, and most of
 * them chain to the (name, action) constructor, which sets type P and clears skipped before the
 * specific fields are applied. Some constructors then also swap in a different action or type. The
 * add methods create their collection on first use and merge into it, and the mark and reset
 * methods flip the processing flags. clearReferences lets a holder drop the view, custom map and
 * thread references once an event is done with.
 */
package com.soltefen.mobile.event.process;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.EventType;
import com.soltefen.mobile.event.network.NetworkEvent2;
import com.soltefen.mobile.event.process.plugin.PluginViewRegistry;
import com.soltefen.mobile.event.touch.TouchEvent;
import com.soltefen.mobile.lifecycle.LifecycleState;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.ModelInfo;
import com.soltefen.mobile.model.ScreenModel;
import com.soltefen.mobile.model.json.JsonModel;
import com.soltefen.mobile.monitoring.MonitoringSink;
import com.soltefen.mobile.monitoring.PageMonitor;
import com.soltefen.mobile.service.configuration.AppConfiguration;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.InternalApi;
import com.soltefen.mobile.utils.JsonUtils;
import com.soltefen.mobile.utils.NotNull;
import com.soltefen.mobile.view.ViewTree;
import com.soltefen.mobile.view.hybrid.HybridInfo;
import com.soltefen.mobile.view.hybrid.HybridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventInfo {
    /**
     * Bit values; FLAG_MASK is 4 | 2 = 6, so it covers FLAG_DOUBLE and FLAG_QUAD but not
     * FLAG_SINGLE (6 & 1 == 0).
     */
    public static final int FLAG_SINGLE = 1;
    public static final int FLAG_DOUBLE = 2;
    public static final int FLAG_QUAD = 4;
    public static final int FLAG_MASK = 4 | 2;
    public static final Logger logger = LogFactory.getLogger(EventInfo.class);
    /**
     * Shared (-1, -1) point; Point is mutable, so code reading it should not change its x or y.
     */
    public static Point UNSET_POINT = new Point(-1, -1);
    /**
     * Set through setPrimaryTouch, which also copies its point into origin; assigning this field
     * directly leaves origin untouched.
     */
    public TouchEvent primaryTouch;
    public TouchEvent secondaryTouch;

    /**
     * addPrimaryItems and addSecondaryItems create these as HashSets, so repeated elements
     * collapse according to ViewElementInfo's equals and hashCode; selectedItems is replaced
     * wholesale by setSelectedItems.
     */
    public Collection<ViewElementInfo> primaryItems;
    public Collection<ViewElementInfo> secondaryItems;
    public Collection<ViewElementInfo> selectedItems;
    /**
     * Per-page records handed to the debug-type constructor and stored as given.
     */
    public Collection<Map<String, Object>> records;
    /**
     * Created as an ArrayList by addRects, so insertion order and duplicates are kept.
     */
    public Collection<Rect> rects;
    /**
     * addTag only appends when a collection was already supplied through setTags or direct
     * assignment.
     */
    public Collection<String> tags;

    /**
     * List form of items: addItems appends in order and keeps duplicates, unlike the set-backed
     * collections above.
     */
    public List<ViewElementInfo> itemList;
    public String sourceName;
    public String customName;
    public String pageTitle;
    public String pageUrl;
    /**
     * Boxed, so it stays null until setTimestamp is called, unlike createdAt, which defaults to 0.
     */
    public Long timestamp;
    /**
     * Filled from the primary touch point or from the hybrid view's position, whichever of
     * setPrimaryTouch or setHybridView ran last.
     */
    public Point origin;
    public Point touchPoint;
    public String screenName;
    public int pageIndex;

    public EncodedPayload listener;

    public String label;
    public int customIndex;
    /**
     * Processing flags: each starts false and is set by its mark method; only consumed can be
     * turned back, through resetConsumed.
     */
    public boolean flagged;
    public boolean consumed;
    public boolean finished = false;
    public String text;
    public JSONObject payload;

    public Class<?> targetClass;
    public NetworkEvent2 networkEvent;
    public HybridInfo hybridInfo;
    public HybridView hybridView;
    public ScreenModel model;
    public ModelInfo modelInfo;
    public JsonModel jsonModel;
    public ViewTree viewTree;
    public MonitoringSink.ScreenState screenState;

    public long createdAt;
    /**
     * -1 until a duration-taking constructor or setDuration supplies one, so 0 is a real value
     * distinct from this default.
     */
    public long duration = -1L;

    public EventContext context;
    public View view;
    /**
     * Weak handle to a view, separate from the strong view field; clearReferences leaves it in
     * place.
     */
    public WeakReference<View> viewRef;
    public Rect bounds;
    public int count;
    public int depth;
    public Point location;
    public String eventName;
    public boolean hidden;
    /**
     * Created on first use by addAttributes or addAttribute; see addAttribute for how string
     * values under an existing key are merged.
     */
    public Map<String, Object> attributes;
    public View secondaryView;
    public Map<String, Object> customParams;
    public Map<String, Object> customData;
    public PageMonitor pageMonitor;
    public Map<String, PageMonitor> monitors;
    public AppConfiguration config;

    public boolean skipped;
    /**
     * Starts false and is set only by markValid.
     */
    public boolean valid;
    public Map<Integer, Integer> idMapping;
    public LifecycleState lifecycleState;

    /**
     * Every constructor assigns P before any type-specific override, and recordCrash later
     * switches it to crashReport.
     */
    public EventType eventType;
    public PluginViewRegistry plugin;

    /**
     * Null for the type-based constructors (test, debug, network and custom events) unless set
     * afterwards with setAction.
     */
    public EventAction action;
    public UUID eventId;
    public Throwable crashCause;
    /**
     * These crash fields are filled together by recordCrash; clearReferences later drops
     * crashThread but keeps the cause and the traces.
     */
    public Map<Thread, StackTraceElement[]> threadStackTraces;
    public Thread crashThread;
    public long crashTime;
    public boolean crashed;
    /**
     * Both indexes are -1 until set; viewIndex is also filled by the (name, int) constructor.
     */
    public int childIndex = -1;
    public int viewIndex = -1;

    /**
     * No-argument constructor for tests: it sets type P, leaves action, view and name null, and
     * logs an info-level line on each call.
     */
    @InternalApi
    public EventInfo() {
        eventType = EventType.P;
        skipped = false;
        // used by unit-test
        screenState = null;
        eventName = null;
        logger.log('i', "create empty EventInfo, for unit test only!!!!");
    }

    /**
     * Base constructor that most others chain to: type P, skipped false, then the given name and
     * action, which may be null.
     */
    public EventInfo(String eventName, EventAction action) {
        eventType = EventType.P;
        skipped = false;
        this.eventName = eventName;
        this.action = action;
    }

    public EventInfo(String eventName, EventAction action, View v) {
        this(eventName, action);
        view = v;
    }

    /**
     * A view-only event gets action Alert.
     */
    public EventInfo(String eventName, View view) {
        this(eventName, EventAction.Alert);
        this.view = view;
    }

    /**
     * Chains through the type constructor, which first leaves action null; the action is then set
     * to Activity, so the result is type P with both views.
     */
    public EventInfo(String eventName, View view, View secondView) {
        this(eventName, EventType.P);
        this.view = view;
        this.secondaryView = secondView;
        this.action = EventAction.Activity;
    }

    /**
     * An index-based event gets action Tilt and records the index in viewIndex.
     */
    public EventInfo(String eventName, int viewIndex) {
        this(eventName, EventAction.Tilt);
        this.viewIndex = viewIndex;
    }

    /**
     * Hybrid event: type P and action Tap, with the hybrid info stored as given.
     */
    public EventInfo(String eventName, HybridInfo hybridInfo) {
        this(eventName, EventType.P);
        this.hybridInfo = hybridInfo;
        this.action = EventAction.Tap;
    }

    /**
     * Does not chain: it assigns P and then debug, so the final type is debug; action stays null
     * and the index, title, duration, url and records go to the page fields.
     */
    public EventInfo(String eventName, int index, String title, long duration, String url, Collection<Map<String, Object>> records) {
        eventType = EventType.P;
        skipped = false;
        this.eventName = eventName;
        this.duration = duration;
        this.pageIndex = index;
        this.pageTitle = title;
        pageUrl = url;
        this.records = records;
        eventType = EventType.debug;
    }

    /**
     * Passes a null action to the base constructor, then overrides the type; the network and
     * custom constructors build on this one.
     */
    public EventInfo(String eventName, EventType eventType) {
        this(eventName, (EventAction) null);
        this.eventType = eventType;
    }

    /**
     * Activity-class event with action Activity; duration stays -1 here, while the next overload
     * sets it.
     */
    public EventInfo(String eventName, Class<?> clazz, View view) {
        this(eventName, EventAction.Activity);
        targetClass = clazz;
        this.view = view;
    }

    public EventInfo(String eventName, Class<?> clazz, View view, long duration) {
        this(eventName, EventAction.Activity);
        this.duration = duration;
        targetClass = clazz;
        this.view = view;
    }

    /**
     * Page-unload event: action PageUnload, with the page monitor and the map of monitors kept by
     * reference.
     */
    public EventInfo(String eventName, Class<?> clazz, PageMonitor pageMonitor, Map<String, PageMonitor> monitors) {
        this(eventName, EventAction.PageUnload);
        targetClass = clazz;
        this.pageMonitor = pageMonitor;
        this.monitors = monitors;
    }

    /**
     * Network event of type rawCapture with a null action.
     */
    public EventInfo(String eventName, NetworkEvent2 networkEvent) {
        this(eventName, EventType.rawCapture);
        this.networkEvent = networkEvent;
    }

    /**
     * Custom event of type custom with a null action; the params and data maps are kept as given
     * and are the ones clearReferences later nulls.
     */
    public EventInfo(String eventName, String customName, int index, Map<String, Object> customParams, Map<String, Object> customData) {
        this(eventName, EventType.custom);
        this.customName = customName;
        this.customIndex = index;
        this.customData = customData;
        this.customParams = customParams;
    }

    /**
     * primaryTouch must not be null, since setPrimaryTouch reads its point to fill origin.
     */
    public EventInfo(String eventName, TouchEvent primaryTouch, EventAction action, View view) {
        this(eventName, action);
        setPrimaryTouch(primaryTouch);
        this.view = view;
    }

    /**
     * Same as above plus a secondary touch stored directly, so origin comes only from the primary
     * touch.
     */
    public EventInfo(String eventName, TouchEvent primaryTouch, TouchEvent secondaryTouch, EventAction action, View view) {
        this(eventName, action);
        setPrimaryTouch(primaryTouch);
        this.view = view;
        this.secondaryTouch = secondaryTouch;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public JsonModel getJsonModel() {
        return jsonModel;
    }

    public int getDepth() {
        return depth;
    }

    public EventType getEventType() {
        return this.eventType;
    }

    public ModelInfo getModelInfo() {
        return modelInfo;
    }

    public Point getLocation() {
        return location;
    }

    public Rect getBounds() {
        return bounds;
    }

    public Map<String, PageMonitor> getMonitors() {
        return monitors;
    }

    public String getText() {
        return text;
    }

    public List<ViewElementInfo> getItemList() {
        return itemList;
    }

    public Collection<Rect> getRects() {
        return rects;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ScreenModel getModel() {
        return model;
    }

    public TouchEvent getSecondaryTouch() {
        return secondaryTouch;
    }

    public TouchEvent getPrimaryTouch() {
        return primaryTouch;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public WeakReference<View> getViewRef() {
        return viewRef;
    }

    public Collection<String> getTags() {
        return tags;
    }

    /**
     * Never returns null: a missing registry is created on the first call and kept, so later calls
     * return the same instance.
     */
    @NotNull
    public PluginViewRegistry getPlugin() {
        if (plugin == null) {
            plugin = new PluginViewRegistry();
        }
        return plugin;
    }

    public Point getTouchPoint() {
        return touchPoint;
    }

    public String getScreenName() {
        return screenName;
    }

    public Collection<Map<String, Object>> getRecords() {
        return records;
    }

    public NetworkEvent2 getNetworkEvent() {
        return networkEvent;
    }

    public View getView() {
        return view;
    }

    public Map<Thread, StackTraceElement[]> getThreadStackTraces() {
        return threadStackTraces;
    }

    /**
     * Ignores null or empty input; otherwise it creates the list on first use and appends, so
     * calling twice with [a] leaves [a, a].
     */
    public void addItems(List<ViewElementInfo> itemList) {
        if (CollectionUtils.isNullOrEmpty(itemList)) {
            return;
        }
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }
        this.itemList.addAll(itemList);
    }

    public MonitoringSink.ScreenState getScreenState() {
        return screenState;
    }

    /**
     * Ignores null or empty input; the set is created on first use, so adding {a} twice leaves a
     * single a.
     */
    public void addPrimaryItems(Collection<ViewElementInfo> elements) {
        if (CollectionUtils.isNullOrEmpty(elements)) {
            return;
        }
        if (this.primaryItems == null) {
            this.primaryItems = new HashSet<>();
        }
        primaryItems.addAll(elements);
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void addSecondaryItems(Collection<ViewElementInfo> elements) {
        if (CollectionUtils.isNullOrEmpty(elements)) {
            return;
        }
        if (this.secondaryItems == null) {
            this.secondaryItems = new HashSet<>();
        }
        secondaryItems.addAll(elements);
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    /**
     * Empties the set but keeps it, so later adds reuse the same instance; has no effect when none
     * was created.
     */
    public void clearPrimaryItems() {
        if (this.primaryItems != null) {
            primaryItems.clear();
        }
    }

    public String getEventName() {
        return eventName;
    }

    public EventAction getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Point getOrigin() {
        return origin;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public EventContext getContext() {
        return context;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Collection<ViewElementInfo> getPrimaryItems() {
        return primaryItems;
    }

    public View getSecondaryView() {
        return secondaryView;
    }

    public Throwable getCrashCause() {
        return crashCause;
    }

    public EncodedPayload getListener() {
        return listener;
    }

    public long getDuration() {
        return duration;
    }

    public Collection<ViewElementInfo> getSelectedItems() {
        return selectedItems;
    }

    public Collection<ViewElementInfo> getSecondaryItems() {
        return secondaryItems;
    }

    public PageMonitor getPageMonitor() {
        return pageMonitor;
    }

    public Map<Integer, Integer> getIdMapping() {
        return idMapping;
    }

    public AppConfiguration getConfig() {
        return config;
    }

    public ViewTree getViewTree() {
        return viewTree;
    }

    public UUID getEventId() {
        return eventId;
    }

    public boolean isValid() {
        return valid;
    }

    public long getCrashTime() {
        return crashTime;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Thread getCrashThread() {
        return crashThread;
    }

    public boolean isCrashed() {
        return crashed;
    }

    public String getCustomName() {
        return customName;
    }

    public boolean isSecure() {
        return secure;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getCustomIndex() {
        return customIndex;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public Map<String, Object> getAttributeMap() {
        return attributes;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public JSONObject getPayload() {
        return payload;
    }

    /**
     * Declared among the methods but an ordinary field like the rest; written by setSecure and
     * read by isSecure.
     */
    public boolean secure;

    /**
     * Built by string concatenation, so a null screenState or action prints as "null".
     */
    public String describeEvent() {
        return "Event at screen " + screenState + ". Action " + action;
    }

    public HybridInfo getHybridInfo() {
        return hybridInfo;
    }

    public void markFinished() {
        finished = true;
    }

    public HybridView getHybridView() {
        return hybridView;
    }

    public void markValid() {
        valid = true;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void markFlagged() {
        flagged = true;
    }

    public String getLabel() {
        return label;
    }

    public void markConsumed() {
        consumed = true;
    }

    /**
     * Unlike the other add methods, only null is ignored: an empty collection still creates the
     * list if it is missing.
     */
    public void addRects(Collection<Rect> rects) {
        if (rects == null) {
            return;
        } else {
            if (this.rects == null) {
                this.rects = new ArrayList<>();
            }
            this.rects.addAll(rects);
        }
    }

    /**
     * Empties the list but keeps it, so addItems appends to the same instance.
     */
    public void clearItemList() {
        if (itemList != null) {
            itemList.clear();
        }
    }

    public void resetConsumed() {
        consumed = false;
    }

    public void setSelectedItems(Collection<ViewElementInfo> items) {
        selectedItems = items;
    }

    public void setTags(Collection<String> tags) {
        this.tags = tags;
    }

    public void setPluginViewRegistry(@NotNull PluginViewRegistry viewRegistry) {
        plugin = viewRegistry;
    }

    public void setTouchPoint(Point touchPoint) {
        this.touchPoint = touchPoint;
    }

    public void setAction(EventAction action) {
        this.action = action;
    }

    public void setEventType(EventType type) {
        eventType = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Drops the tag without error when tags is null, since no collection is created here.
     */
    public void addTag(String tag) {
        if (tags != null) {
            tags.add(tag);
        }
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSecondaryView(View secondaryEvent) {
        secondaryView = secondaryEvent;
    }

    public void setContext(EventContext context) {
        this.context = context;
    }

    /**
     * This overload sets the id to null; the UUID overload below stores a value.
     */
    public void setEventId() {
        eventId = null;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Ignores null or empty maps; entries overwrite existing keys outright, without the string
     * joining that addAttribute does.
     */
    public void addAttributes(Map<String, Object> attributes) {
        if (attributes == null || attributes.isEmpty()) {
            return;
        }
        if (this.attributes == null) {
            this.attributes = new HashMap<>();
        }
        this.attributes.putAll(attributes);
    }

    /**
     * Adds a single attribute; a string value already stored under the key gets the new value appended.
     */
    public void addAttribute(String key, Object value) {
        // An empty or null key, or a null value, is ignored entirely.
        if (!TextUtils.isEmpty(key) && value != null) {
            if (attributes == null) {
                attributes = new HashMap<>();
            }
            // Joining uses concatenation, so the new value goes in its toString form: "a" followed
            // by 5 gives "a \n 5"; a stored non-string value or a new key is simply put.
            if (attributes.containsKey(key) && attributes.get(key) instanceof String) {
                String existing = (String) attributes.get(key);
                attributes.put(key, existing + " \n " + value);
                return;
            }
            attributes.put(key, value);
        }
    }

    /**
     * The point is read before either field is written, so a null touch throws before anything
     * changes.
     */
    public void setPrimaryTouch(TouchEvent primaryTouch) {
        origin = primaryTouch.getPoint();
        this.primaryTouch = primaryTouch;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Drops the view, custom data and thread references held by the given event.
     */
    public static void clearReferences(EventInfo eventInfo) {
        // Only these five fields are nulled; viewRef, hybridView, crashCause and threadStackTraces
        // are left as they are, and a null eventInfo throws.
        eventInfo.secondaryView = null;
        eventInfo.view = null;
        eventInfo.customData = null;
        eventInfo.customParams = null;
        eventInfo.crashThread = null;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setListener(EncodedPayload listener) {
        this.listener = listener;
    }

    public void setIdMapping(Map<Integer, Integer> mapping) {
        idMapping = mapping;
    }

    public void setConfig(AppConfiguration configuration) {
        this.config = configuration;
    }

    public void setEventId(UUID eventId) {
        this.eventId = eventId;
    }

    /**
     * Switches the type to crashReport and records the cause, thread, per-thread traces and time
     * together; crashed takes realUser, so it can stay false for a recorded crash.
     */
    public void recordCrash(Throwable crashCause, Thread t, Map<Thread, StackTraceElement[]> threadStackTraces, long time, boolean realUser) {
        eventType = EventType.crashReport;
        this.crashCause = crashCause;
        crashThread = t;
        this.threadStackTraces = threadStackTraces;
        crashTime = time;
        crashed =  realUser;
    }

    public void setJsonModel(JsonModel model) {
        jsonModel = model;
    }

    public void setModelInfo(ModelInfo info) {
        modelInfo = info;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setModel(ScreenModel model) {
        this.model = model;
    }

    public void setSecondaryTouch(TouchEvent secondaryTouch) {
        this.secondaryTouch = secondaryTouch;
    }

    public void setViewRef(WeakReference<View> ref) {
        viewRef = ref;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setScreenState(MonitoringSink.ScreenState state) {
        screenState = state;
    }

    public void setCreatedAt(long eventTime) {
        createdAt = eventTime;
    }

    public void setLifecycleState(LifecycleState state) {
        lifecycleState = state;
    }

    public void setPayload(JSONObject payload) {
        // Stores the result of JsonUtils.copy rather than the object passed in.
        this.payload = JsonUtils.copy(payload);
    }

    public void setPageMonitor(PageMonitor pageMonitor) {
        this.pageMonitor = pageMonitor;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHybridView(HybridView hybridView) {
        // A null view is ignored, keeping the previous view and origin; otherwise origin is
        // overwritten with the view's position, replacing any point set by setPrimaryTouch.
        if (hybridView != null) {
            this.hybridView = hybridView;
            origin = hybridView.getPosition();
        }
    }

    public void setViewTree(ViewTree viewTree) {
        this.viewTree = viewTree;
    }
}
