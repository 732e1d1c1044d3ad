package com.veldaro.consumermobile.solbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.solbelio.data.ChargeAndPaySession;
import com.veldaro.consumermobile.solbelio.data.ConnectorInfo;
import com.veldaro.consumermobile.solbelio.data.ConnectorPlacementEnum;
import com.veldaro.consumermobile.solbelio.data.ConnectorStatusEnum;
import com.veldaro.consumermobile.solbelio.data.ConnectorType;
import com.veldaro.consumermobile.solbelio.data.StoreChargers;
import com.veldaro.mbff.dto.ConnectorMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The rules charge and pay rests on: how a charger's connector reads, and when a session is valid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class ChargeAndPayRulesTest {
    private static ConnectorMDTO connector(String status, String type, String placement, Boolean active) {
        return new ConnectorMDTO().connectorId(1).chargerId(7).name("A").connectorStatus(status).type(type)
                .placement(placement).activeSession(active);
    }

    @Test
    public void connectorsReadTheirStatusTypeAndPlacementWithFallbacks() {
        ConnectorInfo inUse = new ConnectorInfo(connector("IN_USE", "CCS", "RIGHT", false));
        assertEquals(ConnectorStatusEnum.IN_USE, inUse.getConnectorStatus());
        assertEquals(ConnectorType.CCS, inUse.getType());
        assertEquals(ConnectorPlacementEnum.RIGHT, inUse.getPlacement());
        assertEquals("Currently In-use", inUse.getConnectorStatus().getDisplayText());

        // the user's own session shows as charging whatever the status says
        assertEquals(ConnectorStatusEnum.CHARGING, new ConnectorInfo(connector("AVAILABLE", "CCS", "LEFT", true)).getConnectorStatus());

        ConnectorInfo unknown = new ConnectorInfo(connector("BROKEN", "CHADEMO", "MIDDLE", null));
        assertEquals(ConnectorStatusEnum.AVAILABLE, unknown.getConnectorStatus());
        assertEquals(ConnectorType.NACS, unknown.getType());
        assertEquals(ConnectorPlacementEnum.LEFT, unknown.getPlacement());
    }

    @Test
    public void sessionIsValidOnceItsStoreAndChargersAreKnown() {
        ChargeAndPaySession session = new ChargeAndPaySession();
        assertFalse(session.isValid(null));
        session.setStoreCharger(new StoreChargers(101, List.of()));
        assertEquals(101, session.getStoreNumber());
        assertTrue(session.isValid(null));
        session.setStoreCharger(new StoreChargers(null, List.of()));
        assertEquals(-1, session.getStoreNumber());
        assertFalse(session.isValid(null));
    }
}
