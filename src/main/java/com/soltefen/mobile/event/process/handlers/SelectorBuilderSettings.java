/*
 * Loads and caches one settings object: a minimum anchor count and an ordered list of anchor
 * attribute names taken from a "selector" configuration section. fromConfiguration seeds defaults
 * on its first call and replaces the cache whenever a non-empty selector section is supplied.
 * Otherwise it returns whatever was cached last.
 */
package com.soltefen.mobile.event.process.handlers;

import com.soltefen.mobile.service.configuration.Configuration2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class SelectorBuilderSettings {
    /**
     * Shared by all callers; written only inside the synchronized fromConfiguration.
     */
    public static SelectorBuilderSettings cached;
    public final int minimumAnchorsInPath;
    public final List<String> anchors;

    public SelectorBuilderSettings(int minimumAnchorsInPath, List<String> anchors) {
        this.minimumAnchorsInPath = minimumAnchorsInPath;
        this.anchors = anchors;
    }

    public synchronized static SelectorBuilderSettings fromConfiguration(Configuration2 cfg) {
        if (cached == null) {
            cached = new SelectorBuilderSettings(
                    1,
                    Arrays.asList(SelectorAnchor.ID, SelectorAnchor.HINT, SelectorAnchor.CONTENT_DESCRIPTION, SelectorAnchor.CLASS_NAME)
            );
        }
        // A null or empty config, or a null or empty selector section, leaves the cache as it was,
        // so a later call returns the last loaded settings rather than the defaults.
        if (cfg != null && !cfg.isEmpty()) {
            Configuration2 selector = cfg.getSection("selector");
            if (selector != null && !selector.isEmpty()) {
                int min = (Integer) selector.getValue("minimumAnchorsInPath", Integer.valueOf(1));
                Collection priority = selector.getValue(
                        "anchorsPriority",
                        Arrays.asList(SelectorAnchor.ID, SelectorAnchor.HINT, SelectorAnchor.CONTENT_DESCRIPTION, SelectorAnchor.CLASS_NAME)
                );
                List<String> anchorsList = new ArrayList<>();
                // Lowercases with Locale.ROOT so that, for example, "ID" matches the constant
                // "id"; any non-String entry makes the cast throw.
                for (Object o : priority) {
                    anchorsList.add(((String) o).toLowerCase(Locale.ROOT));
                }
                //Must exists
                if (!anchorsList.contains(SelectorAnchor.CLASS_NAME)) {
                    // Appended at the end, so a list that omits it still contains class_name,
                    // ranked lowest.
                    anchorsList.add(SelectorAnchor.CLASS_NAME);
                }
                cached = new SelectorBuilderSettings(min, anchorsList);
            }
        }
        return cached;
    }


    public int getMinimumAnchorsInPath() {
        return minimumAnchorsInPath;
    }

    @Override
    public String toString() {
        return "SelectorBuilderSettings{" +
                "minimumAnchorsInPath=" + minimumAnchorsInPath +
                ", anchors=" + anchors +
                '}';
    }

    public List<String> getAnchors() {
        return anchors;
    }
}
