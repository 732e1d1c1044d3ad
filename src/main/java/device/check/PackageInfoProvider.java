/*
 * Declares queries about the installed app and the device: version name, installer, debug, root,
 * signature, license and network state, several of them taking a Context for the lookup.
 */
package device.check;

import android.content.Context;
import android.content.pm.PackageManager;

public interface PackageInfoProvider {
    Boolean isEnabled();

    String getVersionName(Context context) throws PackageManager.NameNotFoundException;

    Boolean isDebug();

    String getInstallerName(Context context);

    Boolean isTrusted();

    Boolean hasLicense(Context context);

    Boolean isRooted();

    boolean isSignatureValid(Context context);

    Boolean isOnline();

    Boolean isNetworkAvailable(Context context);
}
