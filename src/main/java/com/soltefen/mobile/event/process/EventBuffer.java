/*
 * Contract for a buffer of EventInfo objects: add one or many, remove a list, query size,
 * emptiness and position, and reset.
 */
package com.soltefen.mobile.event.process;

import java.util.List;

public interface EventBuffer {

    void addEvent(EventInfo event);

    void addEvents(List<EventInfo> events);

    void removeEvents(List<EventInfo> events);

    int size();

    boolean isEmpty();

    int getPosition();

    void reset();
}
