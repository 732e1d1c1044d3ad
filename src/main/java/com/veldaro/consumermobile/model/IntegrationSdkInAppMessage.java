/*
 * Parcelable record of an in-app message id and the time it was created, used to decide whether
 * the message has aged past a fixed timeout. The time is parcelled, so a restored copy keeps
 * counting from the original creation time.
 */
package com.veldaro.consumermobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.util.DateUtils;

import creators.ModelParcelCreator;

public class IntegrationSdkInAppMessage extends BaseParcelable {
    
    public String messageID = "";
    private long retrievedTime = 0;
    /**
     * 86,400,000 is 24 hours if the DateUtils readings are milliseconds. The field is public and
     * non-final, so other code can change the timeout for every instance.
     */
    public static int INAPPMESSAGE_TIMEOUT = 86400000;

    public IntegrationSdkInAppMessage(String messageID) {
        this.messageID = messageID;
        this.retrievedTime = DateUtils.getCurrentTimeMillis();
    }

    public boolean isMessageExpired() {
        long currentTime = DateUtils.getCurrentTimeMillis();
        // The comparison is strictly greater, so a message exactly at the timeout age still counts
        // as current.
        return (currentTime - this.retrievedTime) > INAPPMESSAGE_TIMEOUT;
    }

    public String getMessageID() {
        return messageID;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageID);
        dest.writeLong(retrievedTime);
    }

    public IntegrationSdkInAppMessage(Parcel in) {
        this.messageID = in.readString();
        this.retrievedTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getRetrievedTime() {
        return retrievedTime;
    }

    public static final Parcelable.Creator<IntegrationSdkInAppMessage> CREATOR = new ModelParcelCreator(24);
}
