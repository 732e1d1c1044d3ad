package com.veldaro.consumermobile.common.util.dtocomparators;

import android.content.Context;

import com.veldaro.consumermobile.common.data.BaseSession;

import java.util.Comparator;

public class SessionEventComparator implements Comparator<BaseSession> {
    private Context context;

    public SessionEventComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(BaseSession o1, BaseSession o2) {
        // Compares the two sessions' times until their next event, both computed with the stored
        // context.
        return Long.compare(o1.getMillisTilNextEvent(context), o2.getMillisTilNextEvent(context));
    }
}
