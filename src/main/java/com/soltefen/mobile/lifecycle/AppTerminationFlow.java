/*
 * Runs the termination work for pending events: scheduleTermination hands this Runnable to the
 * TaskScheduler, and run then either sends the events through registry service 0 or saves them to
 * a database. isConnectionDown decides between sending and saving, using the current network type
 * and the networkEnabled flag; the crashRecording section of the configuration decides whether the
 * whole list or only its last event is sent. The pending list is shared state: takeLastEvent
 * removes its last entry, so a later save covers only the events that were not sent. The database
 * and the fallback AsyncJob are created from the Context on first need unless they were supplied
 * beforehand.
 */
package com.soltefen.mobile.lifecycle;

import android.content.Context;

import com.soltefen.mobile.async.AsyncJob;
import com.soltefen.mobile.async.TaskScheduler;
import com.soltefen.mobile.dal.Database;
import com.soltefen.mobile.dal.DatabaseFactory;
import com.soltefen.mobile.event.process.ProcessedEvent;
import com.soltefen.mobile.exceptions.AsyncScheduleException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.ServiceRegistry;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.utils.AppLifecycleUtils;
import com.soltefen.mobile.utils.InternalApi;
import com.soltefen.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * Handles the application termination flow by sending (when possible) or storing (when not possible)
 * the pending events.
 */
public class AppTerminationFlow implements TerminationHandler, Runnable {
    public static final Logger LOGGER = LogFactory.getLogger(AppTerminationFlow.class);
    public final TaskScheduler executor;
    public final Configuration2 configuration;
    public final ServiceRegistry registry;
    /**
     * takeLastEvent removes the last entry from this list, so the list passed in must allow
     * removal.
     */
    public final List<ProcessedEvent> pendingEvents;
    public final Context context;
    /**
     * Stays null until persistEvents creates it, unless the constructor that takes a Database
     * supplied one.
     */
    public Database database;
    /**
     * When false, isConnectionDown reports the connection as down whatever the network type is,
     * except for an Unknown type.
     */
    public boolean networkEnabled;
    public AsyncJob asyncJob;

    @InternalApi
    public AppTerminationFlow(TaskScheduler executor,
                              Configuration2 configuration,
                              ServiceRegistry registry,
                              Database dal,
                              List<ProcessedEvent> pendingEvents,
                              boolean networkEnabled,
                              Context context) {
        // Delegates first and then sets the database, so persistEvents uses this instance instead
        // of building one through DatabaseFactory.
        this(executor, configuration, registry, pendingEvents, networkEnabled, context);
        database = dal;
    }

    public AppTerminationFlow(TaskScheduler executor,
                              Configuration2 configuration,
                              ServiceRegistry registry,
                              List<ProcessedEvent> pendingEvents,
                              boolean networkEnabled,
                              Context context) {
        this.executor = executor;
        this.configuration = configuration;
        this.registry = registry;
        this.pendingEvents = pendingEvents;
        this.networkEnabled = networkEnabled;
        this.context = context;
    }

    @InternalApi
    public void setAsyncJob(AsyncJob asyncJob) {
        // Lets a job be supplied in advance; otherwise scheduleTermination creates one only after
        // scheduling has failed.
        this.asyncJob = asyncJob;
    }

    @Override
    public boolean scheduleTermination() {
        boolean scheduledTask;
        try {
            // The returned flag reflects only whether scheduling succeeded, not whether run has
            // completed.
            executor.scheduleTaskWithTimeout(
                    this,
                    TaskScheduler.TaskType.Custom,
                    true,
                    0L,
                    true,
                    TimeUnit.MILLISECONDS, 3L);
            scheduledTask = true;
        } catch (AsyncScheduleException e) {
            LOGGER.log('e', "Could not schedule application termination flow due to exception", e);
            scheduledTask = false;
            // On a scheduling failure this flow sends nothing itself; it runs an AsyncJob instead,
            // creating one from the Context if none was set. If creation yields null, nothing runs
            // and false is still returned.
            if (asyncJob == null){
                asyncJob = AppLifecycleUtils.createAsyncJob(context);
            }
            if (asyncJob != null) {
                asyncJob.execute();
            }
        }
        return scheduledTask;
    }

    /***
     * When a connection is available the events are passed to the event service, otherwise they are
     * stored on disk (if disk backup is enabled) to be loaded on next app launch.
     */
    @Override
    public void run() {
        // There are three outcomes. Offline, every pending event is saved when diskBackup (default
        // true) is on. Online with reportAllEventsOnCrash (default false), the whole list is sent.
        // Online otherwise, only the last event is sent and the rest are saved.
        if (isConnectionDown()) {
            LOGGER.log('w', "connection is unavailable, can't send events... ");
            // do we want to store this in the database?
            if (configuration.getValue("diskBackup", Boolean.TRUE).booleanValue()) {
                LOGGER.log('d', "saving events to disk (including crash event");
                int saved = persistEvents(pendingEvents);
                LOGGER.log('i', "%d events were written to the database as part of the app termination flow", saved);
            }
        } else {
            // check if we want to report all events or the crash event only.
            if (configuration.getSection("crashRecording").getValue("reportAllEventsOnCrash", Boolean.FALSE).booleanValue()) {
                LOGGER.log('d', "sending all events before terminating application");
                registry.getService(0).send(pendingEvents);
            } else {
                // we want to report the crash only among the pending events
                LOGGER.log('d', "sending crash event only...");
                // send the last pending event only
                registry.getService(0).send(takeLastEvent());
                // Example: with five pending events, a connection up and reportAllEventsOnCrash
                // off, the fifth event is removed and sent, and the remaining four are saved if
                // diskBackup is on. With a single event nothing is left, so the size check skips
                // the save.
                if ((pendingEvents.size() > 0) && configuration.getValue("diskBackup", Boolean.TRUE).booleanValue()) {
                    LOGGER.log('d', "saving remaining of the events to disk");
                    int saved = persistEvents(pendingEvents);
                    LOGGER.log('i', "%d events were written to the database as part of the app termination flow", saved);

                }
            }
        }
    }

    /**
     * An Unknown type, meaning the state can't be read for lack of permission, counts as
     * connected, so events are sent rather than saved. Otherwise the connection is down when
     * networkEnabled is false or the type is NotConnected.
     */
    public final boolean isConnectionDown() {
        NetworkUtils.NetworkType2 connectionType = NetworkUtils.getNetworkType(context);
        if (NetworkUtils.NetworkType2.Unknown == connectionType) {
            LOGGER.log('w', "Can't evaluate connection state due to lack of permissions, assuming connection is up.");
            return false;
        }
        return (!networkEnabled || connectionType.equals(NetworkUtils.NetworkType2.NotConnected));
    }

    /**
     * Requires a non-empty list, because remove(size() - 1) on an empty list throws
     * IndexOutOfBoundsException. Returns a new one-element list holding the removed event.
     */
    public final List<ProcessedEvent> takeLastEvent() {
        ProcessedEvent event = pendingEvents.remove(pendingEvents.size() - 1);
        ArrayList<ProcessedEvent> xlist = new ArrayList<ProcessedEvent>();
        xlist.add(event);
        return xlist;
    }

    /**
     * Builds the database on first use and keeps it in the field, then returns the count reported
     * by save. The parameter shadows the field of the same name, so the caller chooses which
     * events are written.
     */
    public final int persistEvents(Collection<ProcessedEvent> pendingEvents) {
        if (database == null) {
            DatabaseFactory databaseFactory = new DatabaseFactory(context);
            database = databaseFactory.create();
        }
        return database.save(pendingEvents);
    }
}
