// Stand-in for the Melvalor SDK's Screen type (no registry serves the SDK): the tracked screen of an Activity.
package com.melvalor.android;

public interface Screen {
    /** True while the screen's Activity is the running one. */
    boolean isRunning();
}
