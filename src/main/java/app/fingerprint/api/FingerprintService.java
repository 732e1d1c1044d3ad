package app.fingerprint.api;

import com.garsatia.core.model.Events;
import com.garsatia.core.model.MobileReportRequest;
import com.garsatia.core.model.SharedPackages;

import retrofit2.Call;

public interface FingerprintService {

  // Applies the Kotlin default arguments picked by the bit mask.
  static Call sendFingerprintWithDefaults(FingerprintService service, String signature, Events events, String platform, int mask, Object superMarker) {
    // A non-null marker means a super call, which cannot use default arguments, so it fails at
    // once instead of sending.
    if (superMarker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendFingerprint");
    }
    // Bit 2 forces null events and bit 4 forces "android" as the platform; e.g. mask 6 sends null
    // events with "android".
    return service.sendFingerprint(signature, (mask & 2) != 0 ? null : events, (mask & 4) != 0 ? "android" : platform);
  }

  Call sendEvents(String signature, Events request);

  Call sendFingerprint(String signature, Events request, String platform);

  Call sendMobileReport(String signature, MobileReportRequest request);

  Call sendSharedPackages(String signature, SharedPackages request);
}
