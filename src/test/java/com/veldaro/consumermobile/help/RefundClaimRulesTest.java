package com.veldaro.consumermobile.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.data.RefundClaimItem.CondimentProblemType;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.RefundClaimItemMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class RefundClaimRulesTest {

    /** What a refund claim for one item needs before it is complete, and what it sends. */
    @Test
    public void claimNeedsTheRightDetailsAndSendsThem() {
        ItemMDTO hoagie = GsonSingleton.fromJson("{\"retailModifiedItemId\":5003,\"receiptText\":\"Turkey Hoagie\",\"lineNumber\":2,"
                + "\"quantity\":2,\"totalPrice\":13.98,\"condiments\":[{\"retailModifiedItemId\":71,\"receiptText\":\"Onion\"},"
                + "{\"retailModifiedItemId\":72,\"receiptText\":\"Cheese\"}]}", ItemMDTO.class);
        RefundClaimItem claim = new RefundClaimItem(new ItemObject(hoagie), 1);
        assertFalse(claim.isComplete());

        claim.setCondimentProblemType(CondimentProblemType.MISSING_ITEMS, "Missing items");
        claim.addCondimentsByIds(List.of(72L, 99L)); // 99 is not on the item
        claim.addCondiment(71L);
        assertTrue(claim.isComplete());
        assertEquals("Cheese, Onion", claim.getCondimentsAsCommaSeparatedList());
        RefundClaimItemMDTO sent = claim.toRefundClaimItemMDTO();
        assertEquals(Long.valueOf(5003), sent.getRetailModifiedItemId());
        assertEquals(Integer.valueOf(1), sent.getQuantity());
        assertEquals(Integer.valueOf(2), sent.getLineNumber());
        assertEquals(List.of(72L, 71L), sent.getMissingCondimentIds());
        assertNull(sent.getIncorrectCondimentIds());

        claim.removeCondiment(71L);
        claim.setCondimentProblemType(CondimentProblemType.INCORRECT_ITEMS, "Incorrect items");
        claim.setQuantity(2);
        sent = claim.toRefundClaimItemMDTO();
        assertEquals(List.of(72L), sent.getIncorrectCondimentIds());
        assertNull(sent.getMissingCondimentIds());
        assertEquals(Integer.valueOf(2), sent.getQuantity());

        claim.removeAllCondiments();
        assertEquals(List.of(72L), claim.getStoredCondimentSelections(CondimentProblemType.INCORRECT_ITEMS));
        claim.setCondimentProblemType(CondimentProblemType.QUALITY_ISSUE, "Quality issue");
        assertFalse(claim.isComplete()); // a quality claim needs an issue, not condiments
        claim.addQualityIssue("Cold");
        claim.addQualityIssue("Stale");
        assertTrue(claim.isComplete());
        assertEquals("Cold, Stale", claim.getQualityIssuesAsCommaSeparatedString());

        claim.resetToInitialStatus();
        assertFalse(claim.isComplete());
        assertNull(claim.getQualityIssuesAsCommaSeparatedString());
        assertNull(claim.getStoredCondimentSelections(CondimentProblemType.INCORRECT_ITEMS));
    }
}
