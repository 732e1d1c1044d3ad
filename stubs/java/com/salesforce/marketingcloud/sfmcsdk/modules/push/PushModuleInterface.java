// Stand-in for the Salesforce Marketing Cloud SDK's PushModuleInterface (not served by Maven Central): it keeps its state on the device and contacts no server.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.messages.RegionMessageManager;
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public interface PushModuleInterface {
    PushMessageManager getPushMessageManager();

    InAppMessageManager getInAppMessageManager();

    RegionMessageManager getRegionMessageManager();
}
