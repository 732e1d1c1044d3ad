/*
 * Binds one tutorial page to its views: the constructor looks up the child views once, then
 * bindData fills the header, HTML description, optional image and two buttons from a TutorialCell.
 * Button clicks are wired through TutorialButtonClickListener objects that carry the listener, the
 * page position and a mode. The static click helpers forward such clicks to
 * TutorialButtonListener. Because holders are recycled, anything bindData does not reset keeps the
 * previous page's state.
 */
package com.veldaro.consumermobile.common.ui.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.HtmlHelper;
import com.veldaro.consumermobile.common.util.Loggable;

import app.tutorial.TutorialButtonClickListener;

public class TutorialViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Receives the adapter position of the page whose button was pressed.
	 */
	public interface TutorialButtonListener {
		void bottomButtonPressed(int position);
		void topButtonPressed(int position);
	}

	private RelativeLayout pagerBackground;
	private VeldaroButton topButton;
	private ImageView tutorialImage;
	private VeldaroButton bottomButton;
	private TextView headerText;
	private TextView descriptionText;
	private ConstraintLayout tutorialTopArea;
	private ScrollView tutorialScrollView;

	public TutorialViewHolder(@NonNull View itemView) {
		super(itemView);
		pagerBackground = itemView.findViewById(R.id.pager_item);
		headerText = itemView.findViewById(R.id.tutorial_header);
		descriptionText = itemView.findViewById(R.id.tutorial_description);
		topButton = itemView.findViewById(R.id.button_next);
		bottomButton = itemView.findViewById(R.id.textview_skip);
		tutorialImage = itemView.findViewById(R.id.tutorial_image);;
		tutorialTopArea = itemView.findViewById(R.id.tutorial_top_area);
		tutorialScrollView = itemView.findViewById(R.id.tutorial_scroll_view);

	}

	public static void onSkipButtonClicked(TutorialButtonListener tutorialButtonListener, int position,View view){
		notifySkipPressed(tutorialButtonListener, position, view);
	}

	public static void onBottomButtonClicked(TutorialButtonListener tutorialButtonListener, int position, View view) {
		notifyBottomPressed(tutorialButtonListener, position, view);
	}

	public static void onTopButtonClicked(TutorialButtonListener tutorialButtonListener, int position,View view){
		notifyTopPressed(tutorialButtonListener, position, view);
	}

	private static void notifyBottomPressed(TutorialButtonListener tutorialButtonListener, int position,View view){
		tutorialButtonListener.bottomButtonPressed(position);
	}

	private static void notifySkipPressed(TutorialButtonListener tutorialButtonListener, int position,View view){
		tutorialButtonListener.bottomButtonPressed(position);
	}

	private static void notifyTopPressed(TutorialButtonListener tutorialButtonListener, int position,View view){
		tutorialButtonListener.topButtonPressed(position);
	}

	public void bindData(Context context, int position, TutorialCell cell, TutorialButtonListener tutorialButtonListener){
		tutorialScrollView.setVerticalFadingEdgeEnabled(true);
		headerText.setText(cell.getTitle());
		// The description is treated as HTML: HtmlHelper prepares it first, then it is parsed in
		// legacy mode, so tags in the cell text become styled spans.
		descriptionText.setText(HtmlCompat.fromHtml(HtmlHelper.prepareHtml(cell.getDescription()), HtmlCompat.FROM_HTML_MODE_LEGACY));
		// -1 means no image. A resource id that cannot be resolved throws NotFoundException, which
		// is logged and leads to a hidden image instead of a crash.
		if (cell.getDrawableId() != -1) {
			try {
				tutorialImage.setImageDrawable(ContextCompat.getDrawable(context, cell.getDrawableId()));
				tutorialImage.setVisibility(View.VISIBLE);
			} catch (Resources.NotFoundException e) {
				Loggable.log(Log.VERBOSE, "TutorialViewPagerAdapter", "Drawable not found" + e.getCause());
				tutorialImage.setVisibility(View.GONE);
			}
		} else {
			tutorialImage.setVisibility(View.GONE);
		}
		// Applied on every bind so the image is drawn only inside its outline.
		tutorialImage.setClipToOutline(true);
		if (cell.getTopButtonInfo() != null) {
			topButton.setText(cell.getTopButtonInfo().getText());
			// Theme 0 and stroke color -1 act as not set and leave the button's current styling as
			// is; on a recycled holder that may be the previous page's styling.
			if (cell.getTopButtonInfo().getButtonTheme() != 0) {
				topButton.setColorTheme(cell.getTopButtonInfo().getButtonTheme());
			}
			if (cell.getTopButtonInfo().getStrokeColor() != -1) {
				try {
					topButton.setStrokeColor(cell.getTopButtonInfo().getStrokeColor());
				} catch (Resources.NotFoundException e) {
					Loggable.logException("TutorialViewPaged", e);
				}
			}
			topButton.setVisibility(View.VISIBLE);
		} else {
			topButton.setVisibility(View.GONE);
		}
		// Click listener modes: 0 = skip, 1 = bottom button, 2 = top button.
		if (cell.getBottomButtonInfo() == null) {
			// Without bottom button info the view shows a skip link on every page but the last:
			// with 4 pages, positions 0 to 2 show it and position 3 hides it.
			if (cell.isSkipEnabled() && position != cell.getTutorialSize() - 1) {
				bottomButton.setVisibility(View.VISIBLE);
				bottomButton.setOnClickListener(new TutorialButtonClickListener(tutorialButtonListener, position, 0));
			} else {
				bottomButton.setVisibility(View.GONE);
			}
		} else if (cell.getBottomButtonInfo() != null && cell.getBottomButtonInfo().getText() != null) {
			bottomButton.setVisibility(View.VISIBLE);
			if (cell.getBottomButtonInfo().getButtonTheme() != 0) {
				bottomButton.setColorTheme(cell.getBottomButtonInfo().getButtonTheme());
			}
			if (cell.getBottomButtonInfo().getStrokeColor() != -1) {
				try {
					bottomButton.setStrokeColor(cell.getBottomButtonInfo().getStrokeColor());
				} catch (Resources.NotFoundException e) {
					Loggable.logException("TutorialViewPaged", e);
				}
			}
			if (cell.getBottomButtonInfo().getText() != null) {
				bottomButton.setText(cell.getBottomButtonInfo().getText());
			}
			bottomButton.setOnClickListener(new TutorialButtonClickListener(tutorialButtonListener, position, 1));
		}
		// The top listener is attached even when the top button was hidden above; clicks report
		// the current position.
		topButton.setOnClickListener(new TutorialButtonClickListener(tutorialButtonListener, position, 2));
	}
}
