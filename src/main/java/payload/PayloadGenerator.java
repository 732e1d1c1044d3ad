/*
 * Declares how the SDK produces a signature string, and a Payload from version and identifier
 * strings together with a callback typed to Payload.
 */
package payload;

import com.garsatia.core.callback.GarsatiaCallback;
import com.garsatia.core.model.Payload;

import java.security.NoSuchAlgorithmException;

public interface PayloadGenerator {

	String generateSignature() throws NoSuchAlgorithmException;

	Payload generatePayload(String libVer, String appVer, String deviceId, String customerId, String tempCustomerId, GarsatiaCallback<Payload> completion);

}
