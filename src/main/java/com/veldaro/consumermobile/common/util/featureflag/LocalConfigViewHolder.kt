/*
 * Shows one feature flag as a name and a toggle: bind looks the flag up by name, checks the toggle
 * from the flag's value, enables it only while local config is enabled, and wires clicks to
 * onToggleClicked, which inverts the stored local value.
 */
package com.veldaro.consumermobile.common.util.featureflag

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R

class LocalConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val configName: AppCompatTextView = itemView.findViewById(R.id.local_config_name)
    private var configToggle: AppCompatToggleButton =
        itemView.findViewById(R.id.local_config_toggle)

    fun bind(name: String) {
        configName.text = name
        // enumValueOf throws IllegalArgumentException for a name with no matching entry; the
        // adapter's names come from the same entries.
        val flag = enumValueOf<FeatureConfigHelper.Companion.FeatureFlags>(name)
        configToggle.isChecked =
            FeatureConfigHelper.getFeatureFlagValue(itemView.context, flag)

        configToggle.isEnabled = FeatureConfigHelper.isLocalConfigEnabled(itemView.context)

        // Flips the stored local value of the flag and mirrors it on the toggle
        configToggle.setOnClickListener { view -> onToggleClicked(this, flag, view) }
    }

    companion object {
        @JvmStatic
        fun onToggleClicked(holder: LocalConfigViewHolder, flag: FeatureConfigHelper.Companion.FeatureFlags, view: View) {
            val configToggle = holder.configToggle
            // Reads the local value, not the value bind showed, so the new value is the inverse of
            // what is stored locally, and the toggle is then set to match it.
            val currentValue = FeatureConfigHelper.getLocalConfigValue(
                configToggle.context, flag
            )
            FeatureConfigHelper.setLocalConfigValue(
                configToggle.context, flag, !currentValue
            )

            configToggle.isChecked = !currentValue
        }
    }
}
