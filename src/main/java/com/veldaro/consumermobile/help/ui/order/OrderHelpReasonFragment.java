/*
 * Builds the help-topic page for an order by putting a header, subtitle, contact link and five
 * reason topics into a DeliveredContentPage. The base fragment receives that page through its
 * bundle helper, and this class adds no other behavior.
 */
package com.veldaro.consumermobile.help.ui.order;

import android.content.Context;
import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BaseDeliveredContentFragment;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.consumermobile.help.data.DeliveredContentTopic;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredHeader;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredTitle;
import com.veldaro.consumermobile.model.deliveredcontent.LinkInfo;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.List;

public class OrderHelpReasonFragment extends BaseDeliveredContentFragment {

    public static OrderHelpReasonFragment newInstance(Context context, OrderInterface order) {
        DeliveredHeader deliveredHeader = new DeliveredHeader(context.getString(R.string.order_help_title), R.color.veldaro_red);
        // The order number replaces %1$s in the contact link, so the contact page opens with that
        // order's number as a query value.
        LinkInfo header = new LinkInfo(context.getString(R.string.order_help_contact_us_link), String.format("veldaro://customerservice?page=contactus&orderNumber=%1$s", order.getOrderNumber()));
        DeliveredTitle subHeader = new DeliveredTitle(context.getString(R.string.order_help_subtitle));
        // List.of gives a fixed list that rejects null entries. The five topics keep this order,
        // and each pairs a reason label with a deep link to its customer-service page.
        List<DeliveredContentTopic> topicList = List.of(
                new DeliveredContentTopic(context.getString(R.string.order_help_reason_1), "veldaro://customerservice?page=itemsmissing", null),
                new DeliveredContentTopic(context.getString(R.string.order_help_reason_2), "veldaro://customerservice?page=itemsincorrect", null),
                new DeliveredContentTopic(context.getString(R.string.order_help_reason_3), "veldaro://customerservice?page=qualityissue", null),
                new DeliveredContentTopic(context.getString(R.string.order_help_reason_4), "veldaro://customerservice?page=didntreceive", null),
                new DeliveredContentTopic(context.getString(R.string.order_help_reason_5), "veldaro://customerservice?page=cancelorder", null)
        );

        DeliveredContentPage deliveredContentPage = new DeliveredContentPage(deliveredHeader, subHeader, header, topicList, null);
        // The whole page travels in the arguments bundle, so the fragment can be rebuilt from it
        // without the Context or the order used here.
        Bundle bundle = BaseDeliveredContentFragment.getBundleFromArgs(deliveredContentPage);

        OrderHelpReasonFragment fragment = new OrderHelpReasonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
