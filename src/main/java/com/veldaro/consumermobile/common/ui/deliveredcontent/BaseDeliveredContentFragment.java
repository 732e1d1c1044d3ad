/*
 * Turns a DeliveredContentPage from the fragment arguments into an ordered list of cells for the
 * grid recycler view. newInstance packs the page into a Bundle under one key,
 * getArgumentsFromBundle reads it back into the deliveredContentPage field, and getCells rebuilds
 * the whole cell list from that field each time it runs. A page with an info page shows a prompt,
 * image, paragraph, buttons and related topics. A page without one shows a header, title, topic
 * list and footer instead. updateData only replaces the field.
 */
package com.veldaro.consumermobile.common.ui.deliveredcontent;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.DividerCell;
import com.veldaro.consumermobile.common.ui.cell.ExtendedRippedTopBarCell;
import com.veldaro.consumermobile.common.ui.cell.ImageCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroButtonCell;
import com.veldaro.consumermobile.common.ui.cell.TextViewCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.consumermobile.help.data.DeliveredContentTopic;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredContentParagraphCell;

import java.util.ArrayList;
import java.util.List;

public class BaseDeliveredContentFragment extends GridRecyclerViewFragment {

    /**
     * Key under which the parcelable page travels from getBundleFromArgs to
     * getArgumentsFromBundle, so both must use this same string.
     */
    private static final String EXTRA_DELIVERED_CONTENT_PAGE = "com.veldaro.consumermobile.common.deliveredcontent.BaseDeliveredContentFragment.EXTRA_DELIVERED_CONTENT_PAGE";

    /**
     * Page to render; while it is null, getCells returns an empty list.
     */
    private DeliveredContentPage deliveredContentPage;
    /**
     * Public so callers can build the argument bundle without creating this fragment.
     */
    public static Bundle getBundleFromArgs(DeliveredContentPage deliveredContentPage) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_DELIVERED_CONTENT_PAGE, deliveredContentPage);
        return args;
    }

    public static BaseDeliveredContentFragment newInstance(DeliveredContentPage deliveredContentPage) {
        final Bundle args = getBundleFromArgs(deliveredContentPage);
        BaseDeliveredContentFragment fragment = new BaseDeliveredContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "DeliveredContentFragment";
    }

    @Override
    public void getArgumentsFromBundle(Bundle b) {
        super.getArgumentsFromBundle(b);

        // Null when the bundle holds no page under the key, which leaves getCells returning an
        // empty list.
        deliveredContentPage =  b.getParcelable(EXTRA_DELIVERED_CONTENT_PAGE);
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public void setAnimations() {

    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public List<CommonCell> getCells() {
        // Assigns a fresh list to the inherited cells field on every call, so calling again never
        // appends to an earlier list.
        cells = new ArrayList<>();

        // A null page yields an empty list, without even the closing margin.
        if(deliveredContentPage != null) {
            // Info-page branch; pages without an info page fall to the else branch, which builds
            // from header, title, topics and footer.
            if (deliveredContentPage.getDeliveredContentInfoPage() != null) {
                // The top bar needs both the prompt text and the header, because its color theme
                // comes from the header.
                if (deliveredContentPage.getDeliveredContentInfoPage().getPromptText() != null && deliveredContentPage.getDeliveredHeader() != null) {
                    cells.add(new ExtendedRippedTopBarCell(deliveredContentPage.getDeliveredContentInfoPage().getPromptText(), deliveredContentPage.getDeliveredHeader().getColorTheme()));
                }

                if (deliveredContentPage.getDeliveredContentInfoPage().getImageUrl() != null) {
                    cells.add(new ImageCell(deliveredContentPage.getDeliveredContentInfoPage().getImageUrl()));
                    cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));
                }

                // Buttons and related topics are nested under this check, so a page with no
                // paragraph text shows neither, even when it has them.
                if (deliveredContentPage.getDeliveredContentInfoPage().getParagraphText() != null) {

                    cells.add(new DeliveredContentParagraphCell(deliveredContentPage.getDeliveredContentInfoPage().getParagraphTitle(), deliveredContentPage.getDeliveredContentInfoPage().getParagraphText()));
                    cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.small_margin)));

                    if (deliveredContentPage.getDeliveredContentInfoPage().getButtons() != null && !deliveredContentPage.getDeliveredContentInfoPage().getButtons().isEmpty()) {
                        for (ButtonInfo buttonInfo : deliveredContentPage.getDeliveredContentInfoPage().getButtons()) {
                            // Each button gets its own spacing margin before it, so three buttons
                            // add three margins.
                            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.component_spacing)));

                            VeldaroButton button = new VeldaroButton(parentActivity, 11);
                            // Button text comes from its ButtonInfo, and the action is carried by
                            // the cell alongside the button.
                            button.setText(buttonInfo.getText());
                            button.setStrokeColor(R.color.primary_dark_gray);
                            VeldaroButtonCell buttonCell = new VeldaroButtonCell(button, getResources().getDimensionPixelSize(R.dimen.small_margin),
                                    1003, buttonInfo.getAction());

                            cells.add(buttonCell);
                        }
                    }

                    // Adds a margin, the related-help label and a divider, then one topic cell for
                    // each id that resolves to a page.
                    if (deliveredContentPage.getDeliveredContentInfoPage().getRelatedTopics() != null && !deliveredContentPage.getDeliveredContentInfoPage().getRelatedTopics().isEmpty()) {
                        cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.small_margin)));

                        cells.add(new TextViewCell(getString(R.string.related_help), getResources().getDimensionPixelSize(R.dimen.small_margin), R.color.secondary_medium_gray, R.font.roboto_regular, 14,
                                getResources().getDimensionPixelSize(R.dimen.component_spacing)));

                        cells.add(new DividerCell());

                        for (String deliveredContentId : deliveredContentPage.getDeliveredContentInfoPage().getRelatedTopics()) {

                            // Ids that return no page, or a page without a title, are skipped, so
                            // the label and divider can appear with no topics beneath them.
                            DeliveredContentPage relatedDeliveredContentPage = HelpPreferenceObjectWriter.Companion.getRelatedHelpPage(parentActivity, deliveredContentId);

                            if(relatedDeliveredContentPage != null && relatedDeliveredContentPage.getDeliveredTitle() != null){
                                // The topic uses the related page's title as its text, a null
                                // action and the page itself, which makes
                                // DeliveredTopicCell.isMoreTopics true for it.
                                DeliveredContentTopic deliveredContentTopic = new DeliveredContentTopic(relatedDeliveredContentPage.getDeliveredTitle().getTitleText(),
                                        null,
                                        relatedDeliveredContentPage);

                                cells.add(new DeliveredTopicCell(deliveredContentTopic));
                            }
                        }
                    }
                }
            } else {

                // The header bar is added only when header text exists; its color comes from the
                // same header's theme.
                if (deliveredContentPage.getDeliveredHeader() != null && deliveredContentPage.getDeliveredHeader().getHeaderText() != null) {
                    cells.add(new ExtendedRippedTopBarCell(deliveredContentPage.getDeliveredHeader().getHeaderText(), deliveredContentPage.getDeliveredHeader().getColorTheme()));
                }

                if (deliveredContentPage.getDeliveredTitle() != null && deliveredContentPage.getDeliveredTitle().getTitleText() != null) {
                    // A divider follows the title to set it apart from the topic rows.
                    cells.add(new DeliveredTitleCell(deliveredContentPage.getDeliveredTitle()));
                    cells.add(new DividerCell());
                }

                if (deliveredContentPage.getDeliveredContentTopicList() != null && !deliveredContentPage.getDeliveredContentTopicList().isEmpty()) {
                    for (DeliveredContentTopic deliveredContentTopic : deliveredContentPage.getDeliveredContentTopicList()) {
                        cells.add(new DeliveredTopicCell(deliveredContentTopic));
                    }
                }

                if (deliveredContentPage.getDeliveredFooter() != null) {
                    // The footer link is shown by BlueTextLinkCellViewHolder, which underlines it.
                    cells.add(new BlueLinkTextCell(deliveredContentPage.getDeliveredFooter()));
                }
            }

            // Both branches end with this standard margin whenever a page is present.
            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.standard_margin)));
        }


        return cells;
    }

    /**
     * Only swaps the page; the cells shown change the next time getCells runs.
     */
    public void updateData(DeliveredContentPage deliveredContentPage) {
        this.deliveredContentPage = deliveredContentPage;
    }
}
