/*
 * Each table is sized to its enum's constant count and indexed by ordinal; listed constants get
 * case numbers from 1 upward, and every other slot stays 0, which matches no case number.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.util.GpsTracker;

// Ordinal lookup tables for switch statements over location requirements and work states
public abstract class LocationAndWorkStateSwitchMaps {
    /**
     * Built by its initializer before the static block runs, so it already exists when the block
     * fills it.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$common$util$GpsTracker$LocationRequirements = new int[GpsTracker.LocationRequirements.values().length];
    public static final int[] $SwitchMap$androidx$work$WorkInfo$State;

    static {
        // Each slot is written in its own try, so if the runtime enum lacks that constant the
        // NoSuchFieldError skips only that slot, which stays 0.
        try {
            $SwitchMap$com$veldaro$consumermobile$common$util$GpsTracker$LocationRequirements[GpsTracker.LocationRequirements.LOCATION_UPDATES_STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$common$util$GpsTracker$LocationRequirements[GpsTracker.LocationRequirements.LOCATION_PERMISSIONS_NEEDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$common$util$GpsTracker$LocationRequirements[GpsTracker.LocationRequirements.LOCATION_PROVIDER_NEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // States not listed below, such as ENQUEUED or BLOCKED, keep 0; the slot at
        // FAILED.ordinal() holds 2.
        $SwitchMap$androidx$work$WorkInfo$State = new int[WorkInfo.State.values().length];
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.SUCCEEDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.RUNNING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
