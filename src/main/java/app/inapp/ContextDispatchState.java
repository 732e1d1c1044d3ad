package app.inapp;

import java.util.HashMap;

// Dispatch state of one context id, with its campaign holders by target
public final class ContextDispatchState {
    /**
     * Held campaigns are dispatched when allowed switches from false to true.
     */
    public boolean allowed;
    public HashMap<String, CampaignHolder> targets;
}
