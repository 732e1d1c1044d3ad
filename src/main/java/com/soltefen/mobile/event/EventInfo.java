/*
 * Holds an event's name, fire rate, rule id and value, and label id as fixed values, plus a
 * completion flag toggled by markCompleted and markPending.
 */
package com.soltefen.mobile.event;

import android.annotation.SuppressLint;

public class EventInfo {
    public final String name;
    public final String fireRate;
    public final Integer ruleId;
    public final String ruleValue;
    public final int labelId;
    public boolean completed;

    /**
     * labelId is unboxed into an int field, so passing null throws NullPointerException here.
     */
    public EventInfo(String name, String fireRate, Integer ruleId, String ruleValue, Integer labelId) {
        this.name = name;
        this.fireRate = fireRate;
        this.ruleId = ruleId;
        this.ruleValue = ruleValue;
        this.labelId = labelId;
    }

    public String getFireRate() {
        return fireRate;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getName() {
        return name;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public String getRuleValue() {
        return ruleValue;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void markCompleted(){
        completed = true;
    }
    public void markPending(){
        completed = false;
    }

    /**
     * String.format uses the default locale here. A null ruleId prints as "null" under %d.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("Event: [name=%s; fireRate=%s; ruleId=%d; ruleValue=%s;labelId=%d;isCompleted=%b]"
                , name, fireRate, ruleId, ruleValue, labelId, completed);
    }
}
