/*
 * Feeds a list of tutorial cells to a RecyclerView, one page per cell. Every page uses the same
 * layout, and binding hands the holder the context, its position, its cell and the shared button
 * listener.
 */
package com.veldaro.consumermobile.common.ui.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;

import java.util.List;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialViewHolder> {

	private Context context;
	/**
	 * Kept by reference; the adapter reads its size and items on demand, so changes made to the
	 * list must be signalled through the usual RecyclerView notify calls.
	 */
	private List<TutorialCell> tutorialCells;
	private TutorialViewHolder.TutorialButtonListener tutorialButtonListener;

	public TutorialAdapter(Context context, List<TutorialCell> tutorialCells, TutorialViewHolder.TutorialButtonListener tutorialButtonListener) {
		this.context = context;
		this.tutorialCells = tutorialCells;
		this.tutorialButtonListener = tutorialButtonListener;
	}

	@Override
	public int getItemCount() {
		return tutorialCells.size();
	}

	@Override
	public void onBindViewHolder(@NonNull TutorialViewHolder holder, int position) {
		holder.bindData(context, position, tutorialCells.get(position), tutorialButtonListener);
	}

	@NonNull
	@Override
	public TutorialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_tutorial_view_pager,parent,false);
		return new TutorialViewHolder(view);
	}
}
