/*
 * Builds the cancel-order delivered content page locally from string resources. A static helper
 * fills a CMSDeliveredContentMDTO with body text, title, prompt and a single contact-us button.
 * The constructor hands that object and the context to DeliveredContentPage.
 */
package com.veldaro.consumermobile.help.ui;

import android.content.Context;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.mbff.dto.ButtonComponentMDTO;
import com.veldaro.mbff.dto.CMSDeliveredContentMDTO;

import java.util.ArrayList;

public class CancelOrderDeliveredContentPage extends DeliveredContentPage {
    public CancelOrderDeliveredContentPage(Context context, String orderNumber) {
        super(context,getCancelOrderPageMDTO(context, orderNumber));
    }

    private static CMSDeliveredContentMDTO getCancelOrderPageMDTO(Context c, String orderNumber) {
        CMSDeliveredContentMDTO mdto = new CMSDeliveredContentMDTO();
        mdto.setParagraphText(c.getString(R.string.cancel_order_body));

        ArrayList<ButtonComponentMDTO> buttonMdtoList = new ArrayList<>();
        ButtonComponentMDTO buttonMdto = new ButtonComponentMDTO();
        String deepLinkUri = String
                .format("storeapp://customerservice?page=contactus&orderNumber=%1$s", orderNumber);
        buttonMdto.setAction(deepLinkUri);
        buttonMdto.setText(c.getString(R.string.contact_us_button_text));

        buttonMdtoList.add(buttonMdto);
        mdto.setButtons(buttonMdtoList);
        // The prompt and the title both use the same cancel order title string.
        mdto.setPromptText(c.getString(R.string.cancel_order_title));
        mdto.setTitle(c.getString(R.string.cancel_order_title));

        return mdto;
    }
}
