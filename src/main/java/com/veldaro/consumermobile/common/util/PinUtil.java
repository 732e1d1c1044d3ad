/*
 * Answers PIN questions from values cached in preferences: whether an encrypted PIN is stored on
 * the device, whether the cached server check reported a PIN, and whether the PIN session is still
 * inside its 30-minute window.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;

public class PinUtil {
    public static boolean pinExistsLocally(Context c){
        EncryptedData encryptedPin = PreferenceObjectWriter.getEncryptedPin(c);
        return encryptedPin != null;
    }
    public static boolean pinExistsOnServer(Context c){
        TimedCheckDTO pinCheckDTO = PreferenceObjectWriter.getPinCheckDTO(c);
        return pinCheckDTO != null && pinCheckDTO.getPinExists();
    }
    public static boolean isCurrentPinTokenValid(Context c){
        long createdSession = PreferenceObjectWriter.getPinSessionStartTime(c);
        //expires if 30mins (1800000 miliseconds) have passed, else valid
        return (DateUtils.getCurrentTimeMillis() - createdSession) < 1800000;
    }
}
