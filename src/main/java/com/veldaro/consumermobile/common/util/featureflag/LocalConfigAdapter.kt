/*
 * Feeds a RecyclerView with one row per FeatureFlags entry, inflating the local config item layout
 * and handing each row's flag name to LocalConfigViewHolder, which turns it back into the flag.
 */
package com.veldaro.consumermobile.common.util.featureflag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import kotlin.enums.EnumEntries

class LocalConfigAdapter(
    val context: LocalConfigActivity,
    val features: EnumEntries<FeatureConfigHelper.Companion.FeatureFlags>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return features.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LocalConfigViewHolder.
        val holder = holder as LocalConfigViewHolder
        holder.bind(features[position].name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.component_item_local_config, parent, false)
        return LocalConfigViewHolder(v)
    }

}
