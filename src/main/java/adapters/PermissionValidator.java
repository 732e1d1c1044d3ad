/*
 * Accepts a version string only if it is non-null, not blank, at most 128 characters long and made
 * solely of printable non-space ASCII (codes 33 to 126); for example "1.2.3" passes and "1.2 beta"
 * fails on the space, code 32.
 */
package adapters;

import kotlin.text.StringsKt;

public final class PermissionValidator {
   public static final PermissionValidator instance = new PermissionValidator();

   private PermissionValidator() {}

   private final boolean isPrintableAscii(String appVersion) {
      boolean printable = true;

      for(int i = 0; i < appVersion.length(); ++i) {
         char c = appVersion.charAt(i);
         if (!printable || 33 > c || c >= 127) {
            printable = false;
         }
      }

      return printable;
   }

   public final boolean isValid(String appVersion) {
      // Checks run left to right and stop at the first failure, so a null string never reaches
      // isPrintableAscii.
      return appVersion != null && !StringsKt.isBlank(appVersion) && this.isPrintableAscii(appVersion) && appVersion.length() <= 128;
   }
}
