/*
 * Routes events to handlers registered per event class, each handler with its own executor.
 * subscribe and unsubscribe change a map from class to a map of handler to executor while holding
 * the object's lock. publish reads that map under the same lock, then gives each handler to its
 * executor after releasing the lock. While the pending queue is non-null, publish only queues
 * events and delivers nothing.
 */
package dispatch;

import com.google.firebase.components.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventBus implements Subscriber, Publisher {

    /**
     * The inner maps are ConcurrentHashMaps, so publish can iterate an entry set after leaving the
     * lock even while subscribers change it.
     */
    public final HashMap handlersByType = new HashMap();

    public ArrayDeque pendingEvents= new ArrayDeque();
    public final Executor defaultExecutor;

    public EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    @Override // com.google.firebase.events.Publisher
    public final void publish(Event event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            ArrayDeque arrayDeque = this.pendingEvents;
            // A queued event is not delivered by this call; the method returns right after adding
            // it.
            if (arrayDeque != null) {
                arrayDeque.add(event);
                return;
            }
        }
        Set set;
        synchronized (this) {
            Map map = (Map) this.handlersByType.get(event.getType());
            // An event type with no subscribers yields an empty set, so publishing it does
            // nothing.
            set = map == null ? Collections.EMPTY_SET : map.entrySet();
        }
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            ((Executor)entry.getValue()).execute(() -> ((EventHandler) entry.getKey()).handle(event));
        }
    }

    @Override // com.google.firebase.events.Subscriber
    public final synchronized void subscribe(Class cls, Executor executor, EventHandler eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        Preconditions.checkNotNull(executor);
        // Subscribing the same handler twice for one class keeps a single entry and replaces its
        // executor.
        if (!this.handlersByType.containsKey(cls)) {
            this.handlersByType.put(cls, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) this.handlersByType.get(cls)).put(eventHandler, executor);
    }

    @Override // com.google.firebase.events.Subscriber
    public final synchronized void unsubscribe(Class cls, EventHandler eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        if (!this.handlersByType.containsKey(cls)) {
            return;
        }
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.handlersByType.get(cls);
        concurrentHashMap.remove(eventHandler);
        // An emptied inner map is removed, so the outer map keeps no class that has no handlers.
        if (concurrentHashMap.isEmpty()) {
            this.handlersByType.remove(cls);
        }
    }

    @Override // com.google.firebase.events.Subscriber
    public final void subscribe(Class cls, EventHandler eventHandler) {
        // Uses the executor given to the constructor.
        subscribe(cls, this.defaultExecutor, eventHandler);
    }
}
