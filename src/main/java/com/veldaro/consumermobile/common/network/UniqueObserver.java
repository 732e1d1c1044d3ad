/*
 * Base for LiveData observers of WorkInfo lists, keeping the tag given at construction in a
 * private field.
 */
package com.veldaro.consumermobile.common.network;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

public abstract class UniqueObserver implements Observer<List<WorkInfo>> {
    private final String tag;

	public UniqueObserver(String tag) {
        this.tag = tag;
    }
}
