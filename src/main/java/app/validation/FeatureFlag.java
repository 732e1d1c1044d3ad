/*
 * One class serves many small callbacks, told apart only by the integer flagId given at
 * construction. The static constants cover ids 4 to 29 with 8 absent, and zza and then switch on
 * that id to choose what to return. accept and f forward calls to a zzdz client along with a
 * TaskCompletionSource. getValidationProviders hands the lookup to the shared
 * ValidationProviderLoader under a lock on that class. When a SecurityManager is present, the
 * lookup runs as a privileged action.
 */
package app.validation;

import android.os.RemoteException;

import com.bumptech.glide.load.data.c;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.location.u_2;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.maps.zzg;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.gms.internal.measurement.zzqa;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.internal.measurement.zzrk;
import com.google.android.gms.measurement.internal.n;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import jakarta.validation.ValidationProviderResolver;

import java.security.AccessController;
import java.util.List;

public final class FeatureFlag
   implements ValidationProviderResolver, c, zav, Continuation, RemoteCall, u_2, zzg, n {
   public static final FeatureFlag FLAG_4 = new FeatureFlag(4);
   public static final FeatureFlag FLAG_5 = new FeatureFlag(5);
   public static final FeatureFlag FLAG_6 = new FeatureFlag(6);
   public static final FeatureFlag FLAG_7 = new FeatureFlag(7);
   public static final FeatureFlag FLAG_9 = new FeatureFlag(9);
   public static final FeatureFlag FLAG_10 = new FeatureFlag(10);
   public static final FeatureFlag FLAG_11 = new FeatureFlag(11);
   public static final FeatureFlag FLAG_12 = new FeatureFlag(12);
   public static final FeatureFlag FLAG_13 = new FeatureFlag(13);
   public static final FeatureFlag FLAG_14 = new FeatureFlag(14);
   public static final FeatureFlag FLAG_15 = new FeatureFlag(15);
   public static final FeatureFlag FLAG_16 = new FeatureFlag(16);
   public static final FeatureFlag FLAG_17 = new FeatureFlag(17);
   public static final FeatureFlag FLAG_18 = new FeatureFlag(18);
   public static final FeatureFlag FLAG_19 = new FeatureFlag(19);
   public static final FeatureFlag FLAG_20 = new FeatureFlag(20);
   public static final FeatureFlag FLAG_21 = new FeatureFlag(21);
   public static final FeatureFlag FLAG_22 = new FeatureFlag(22);
   public static final FeatureFlag FLAG_23 = new FeatureFlag(23);
   public static final FeatureFlag FLAG_24 = new FeatureFlag(24);
   public static final FeatureFlag FLAG_25 = new FeatureFlag(25);
   public static final FeatureFlag FLAG_26 = new FeatureFlag(26);
   public static final FeatureFlag FLAG_27 = new FeatureFlag(27);
   public static final FeatureFlag FLAG_28 = new FeatureFlag(28);
   public static final FeatureFlag FLAG_29 = new FeatureFlag(29);
   /**
    * Fixed for the instance's life; it alone decides the branch taken in zza and then.
    */
   public final int flagId;

   public FeatureFlag(int flagId) {
      this.flagId = flagId;
   }

   @Override
   public void accept(Object client, Object result) throws RemoteException {
      // The result argument must be a TaskCompletionSource and the client a zzdz, or the casts
      // throw ClassCastException.
      TaskCompletionSource source = (TaskCompletionSource) result;
      ((zzdz) client).zzB(source);
   }

   @Override
   public void f(zzdz client, ListenerHolder.ListenerKey key, boolean enable, TaskCompletionSource source) throws RemoteException {
      // Passes the key, the enable flag and the source through unchanged.
      client.zzv(key, enable, source);
   }

   @Override
   public List getValidationProviders() {
      ValidationProviderLoader loader = ValidationProviderLoader.INSTANCE;
      // Callers that come through this method take the loader's class lock one at a time. run
      // itself locks only the loader instance, and only while it writes the cache.
      synchronized (ValidationProviderLoader.class) {
         // Without a SecurityManager, run is called directly. Otherwise doPrivileged runs it with
         // this code's own permissions, so less-privileged callers on the stack do not limit the
         // class-loader and service lookup.
         if (System.getSecurityManager() == null) {
            return ValidationProviderLoader.INSTANCE.run();
         }
         return (List)AccessController.doPrivileged(ValidationProviderLoader.INSTANCE);
      }
   }

   @Override
   public Object then(Task task) {
      // Every id, 4 included, takes the same branch: it reads zzbi.a_4 and returns null whatever
      // the task holds.
      switch (flagId) {
         case 4:
         default:
            Api.ClientKey clientKey = zzbi.a_4;
            return null;
      }
   }

   @Override
   public Object zza() {
      // Ids 9 and 10 box a boolean, and 11 to 28 each map to one static getter. Any other id,
      // including 4 to 7 and 29, falls to default. For example, FLAG_13 runs case 13, and FLAG_29
      // runs default, returning (int) zzpc.zzu().
      switch (flagId) {
         case 9:
            boolean result = zzpi.zzb();
            return new Boolean(result);
         case 10:
            boolean flagValue = zzqa.zza();
            return new Boolean(flagValue);
         case 11:
            zzfx flags;
            // Reading zzfy.zza initializes that class, if it has not been yet, before the value is
            // fetched.
            flags = zzfy.zza;
            return zzrk.zza();
         case 12:
            flags = zzfy.zza;
            return zzpc.zzl();
         case 13:
            flags = zzfy.zza;
            // The getter's value is cast to int and then boxed as an Integer, since zza returns
            // Object.
            return (int)zzpc.zzao();
         case 14:
            flags = zzfy.zza;
            return (int)zzpc.zzr();
         case 15:
            flags = zzfy.zza;
            return zzpc.zzM();
         case 16:
            flags = zzfy.zza;
            return zzpc.zzA();
         case 17:
            flags = zzfy.zza;
            return zzpc.zzL();
         case 18:
            flags = zzfy.zza;
            return (int)zzpc.zzO();
         case 19:
            flags = zzfy.zza;
            return zzpc.zzQ();
         case 20:
            flags = zzfy.zza;
            return zzpc.zzaf();
         case 21:
            flags = zzfy.zza;
            return zzpc.zzE();
         case 22:
            flags = zzfy.zza;
            return zzpc.zzy();
         case 23:
            flags = zzfy.zza;
            return zzpc.zzag();
         case 24:
            flags = zzfy.zza;
            return (int)zzpc.zzas();
         case 25:
            flags = zzfy.zza;
            return (int)zzpc.zzo();
         case 26:
            flags = zzfy.zza;
            return zzpc.zzH();
         case 27:
            flags = zzfy.zza;
            return zzpc.zzg();
         case 28:
            flags = zzfy.zza;
            return (int)zzqm.zzd();
         default:
            flags = zzfy.zza;
            return (int)zzpc.zzu();
      }
   }
}
