package app.async;

import android.content.pm.PackageManager;

import com.garsatia.core.util.configparameters.ConfigParameters;

import kotlin.coroutines.Continuation;

public interface FingerprintGenerator {
  /**
   * Holder has a private constructor, so INSTANCE is the only instance there can be.
   */
  final static Holder defaultGenerator = Holder.INSTANCE;

  final class Holder {
    public final static Holder INSTANCE = new Holder();

    private Holder() {
    }
  }

  // Applies the Kotlin default arguments picked by the bit mask.
  static Object generateFingerprintWithDefaults(FingerprintGenerator generator, ConfigParameters configParameters, boolean flag, long timeout, Continuation continuation, int mask, Object superMarker) throws PackageManager.NameNotFoundException {
    // A non-null marker means a super call, which cannot use default arguments, so it throws.
    if (superMarker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: generateFingerprint");
    }
    // Bit 2 forces the flag to false and bit 4 forces the timeout to 1500; e.g. mask 4 with
    // timeout 300 runs with 1500.
    return generator.generateFingerprint(configParameters, (mask & 2) != 0 ? false : flag, (mask & 4) != 0 ? 1500L : timeout, continuation);
  }

  Object generateFingerprint(ConfigParameters configParameters, boolean flag, long timeout, Continuation continuation) throws PackageManager.NameNotFoundException;
}
