/*
 * Reports an experience click to the tracker using the id, piks and test flag read from the params
 * map, then changes that same map.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

import java.util.Map;

public final class TrackingParamsTask extends SafetyUtil.SafeRunnable {
   public final CampaignContext tracker;
   public final Map params;

   public TrackingParamsTask(CampaignContext tracker, Map params) {
      super();
      this.tracker = tracker;
      this.params = params;
   }

   @Override
   public final void runImpl() {
      Map params = this.params;
      String eid = (String) params.get("evg-eid");
      String piks = (String) params.get("evg-piks");
      boolean isTest = params.containsKey("evg-t");
      CampaignContext.trackExperienceClick(this.tracker, eid, piks, isTest);
      // Only "evg-eid" is removed from the caller's map. "evg-piks" and "evg-t" stay in place.
      params.remove("evg-eid");
   }
}
