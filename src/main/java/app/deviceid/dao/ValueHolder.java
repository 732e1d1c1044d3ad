/*
 * Read and write access to a single DeviceId2 value, called card.
 */
package app.deviceid.dao;

import deviceid.DeviceId2;

public interface ValueHolder {
    DeviceId2 getCard();
    void setCard(DeviceId2 card);
}
