package adapters;

import kotlin.text.StringsKt;

public final class PermissionValidator {
   public static final PermissionValidator instance = new PermissionValidator();

   private PermissionValidator() {}

   private final boolean isPrintableAscii(String str) {
      boolean bl = true;

      for(int i = 0; i < str.length(); ++i) {
         char c = str.charAt(i);
         // Only character codes 33 to 126 pass, so spaces, control characters and non-ASCII text
         // fail.
         if (!bl || 33 > c || c >= 127) {
            bl = false;
         }
      }

      return bl;
   }

   public final boolean isValid(String str) {
      // Null, blank, non-printable or longer than 128 characters is invalid. The null check must
      // come first so the later checks never see null.
      return str != null && !StringsKt.isBlank((CharSequence)str) && this.isPrintableAscii(str) && str.length() <= 128;
   }
}
