/*
 * Keeps a volatile static zzh, set to an X12Encoder when the class loads; both static methods
 * return at once.
 */
package com.google.android.gms.internal.ads_identifier;

import android.annotation.TargetApi;

import app.barcode2.X12Encoder;

public final class zzi {

  private static volatile zzh zza = new X12Encoder();

  @TargetApi(28) // Build.VERSION_CODES.P
  public static void zza() {
    return;
  }

  public static void zzb(int apiLevel) {
    return;
  }
}
