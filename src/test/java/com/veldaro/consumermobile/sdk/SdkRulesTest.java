package com.veldaro.consumermobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adapters.CardDataUtils;
import adapters.PermissionValidator;
import app.digest.SessionIdProvider;
import app.security.SecureRandomProvider;
import com.garsatia.core.callback.GarsatiaCallback;
import com.garsatia.core.model.GarsatiaError;
import com.garsatia.core.model.Location;
import com.garsatia.core.model.Payload;
import com.garsatia.core.util.ByteUtils;
import payload.PayloadCreator;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import kotlinx.serialization.json.Json;

import org.junit.Test;

/** The payment SDK's rules behind the device id, the session signature, the payload and card data. */
public class SdkRulesTest {
    private static final String SHA256_OF_ABC = "BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD";

    @Test
    public void hexIdsAndHashedKeys() throws Exception {
        byte[] bytes = {0x0A, -1, 0, 0x7F};
        assertEquals("0AFF007F", CardDataUtils.INSTANCE.toHexUpper(bytes));
        assertEquals("0AFF007F", ByteUtils.INSTANCE.bytesToHexString(bytes));
        assertEquals("rvnand-3-" + SHA256_OF_ABC, CardDataUtils.INSTANCE.buildRvnandKey("3", "abc"));
        assertEquals("rvnand-3-" + SHA256_OF_ABC, ByteUtils.INSTANCE.prep("3", "abc"));

        SessionIdProvider sessions = new SessionIdProvider(new SecureRandomProvider());
        String first = sessions.getDigest();
        assertTrue(first, first.matches("[0-9A-F]{20}"));
        assertNotEquals(first, sessions.getDigest());
        assertEquals(12, new SecureRandomProvider().generateIv().length);
    }

    @Test
    public void pastedCardDataIsMaskedAndRecognised() {
        Map<String, Object> pan = CardDataUtils.INSTANCE.detectCardData("4111 1111-1111 1111");
        assertEquals("0000 0000-0000 0000", pan.get("pastedValue"));
        assertEquals("true", pan.get("panCleaned"));
        Map<String, Object> text = CardDataUtils.INSTANCE.detectCardData("Card 4111111111111111");
        assertEquals("XXXX 0000000000000000", text.get("pastedValue"));
        assertEquals("false", text.get("panCleaned"));
        assertEquals("false", CardDataUtils.INSTANCE.detectCardData("123456789012").get("panCleaned"));
        assertEquals(ByteUtils.INSTANCE.obfuscateInput("Äb-12 345"), CardDataUtils.INSTANCE.detectCardData("Äb-12 345"));
    }

    @Test
    public void appVersionMustBePrintableAsciiUpTo128() {
        PermissionValidator v = PermissionValidator.instance;
        assertTrue(v.isValid("1.0.0"));
        assertTrue(v.isValid("x".repeat(128)));
        assertFalse(v.isValid("x".repeat(129)));
        assertFalse(v.isValid(null));
        assertFalse(v.isValid("   "));
        assertFalse(v.isValid("1.0 beta"));
        assertFalse(v.isValid("1.0-é"));
    }

    @Test
    public void payloadCarriesSignatureOrFallsBackWithoutOne() {
        Object[] heard = new Object[2];
        GarsatiaCallback<Payload> callback = new GarsatiaCallback<Payload>() {
            @Override
            public void success(Payload result) {
                heard[0] = result;
            }

            @Override
            public void failure(GarsatiaError error) {
                heard[1] = error;
            }
        };
        Payload signed = new PayloadCreator(() -> "ABCDEF").generatePayload("7.0.0", "1.0.0", "DEV1", "cust", null, callback);
        assertEquals("ABCDEF", signed.getSignature());
        assertEquals("DEV1", signed.getDeviceId());
        assertEquals("android", signed.getDeviceType());
        assertSame(signed, heard[0]);
        assertNull(heard[1]);

        heard[0] = null;
        Payload unsigned = new PayloadCreator(() -> {
            throw new NoSuchAlgorithmException("no SHA1PRNG");
        }).generatePayload("7.0.0", "1.0.0", "DEV1", "cust", null, callback);
        assertEquals("", unsigned.getSignature());
        assertEquals("cust", unsigned.getFlow1());
        assertNull(heard[0]);
        assertEquals("no SHA1PRNG", ((GarsatiaError) heard[1]).getMessage());
    }

    @Test
    public void locationJsonNamesItsProvider() {
        Location location = new Location("5.0", "12.0", "90.0", "1000", "51.5", "-0.12", "gps", "1.5", "1700000000000", false);
        String json = Json.Default.encodeToString(Location.Companion.serializer(), location);
        assertTrue(json, json.contains("\"provider\":\"gps\""));
        assertFalse(json, json.contains("eventName"));
    }
}
