/*
 * Shows a screen listing every FeatureFlags entry in a RecyclerView, plus one row holding the
 * master local-config toggle. The toggle starts from the stored master switch. Changing it writes
 * the switch through FeatureConfigHelper, rebinds the list and logs every resolved flag.
 */
package com.veldaro.consumermobile.common.util.featureflag

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper.Companion.FeatureFlags

class LocalConfigActivity: BaseActivity() {

    override fun beforeBuildLayout() {
        super.beforeBuildLayout()
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        // The !! here and the cast in onConfigToggled assume the layout has this list and that it
        // keeps this adapter; if either fails, the code throws.
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.local_configs_list)!!
        recyclerView.adapter = LocalConfigAdapter(this, FeatureFlags.entries)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The master row reuses the per-flag row ids, looked up inside this frame so the search
        // stays within that row.
        val localConfigFrame = contentView.findViewById<View>(R.id.local_configs_enable_local_config)
        val configNameTV = localConfigFrame.findViewById<AppCompatTextView>(R.id.local_config_name)
        val configSwitch = localConfigFrame.findViewById<ToggleButton>(R.id.local_config_toggle)
        configNameTV.setText(getString(R.string.local_config_toggle))
        // This is set before the listener is attached, so loading the stored state does not
        // trigger onConfigToggled.
        configSwitch.isChecked = FeatureFlagPreferenceObjectWriter.isLocalConfigEnabled(this)
        configSwitch.setOnCheckedChangeListener { button, isActive ->
            onConfigToggled(this, recyclerView, button, isActive)
        }
    }

    companion object {
        @JvmStatic
        fun onConfigToggled(activity: LocalConfigActivity, recyclerView: RecyclerView, button: CompoundButton, isActive: Boolean) {
            FeatureConfigHelper.setLocalConfig(activity, isActive)

            val adapter = recyclerView.getAdapter() as LocalConfigAdapter
            // Rebinds every row after the source changes.
            adapter.notifyDataSetChanged()

            FeatureConfigHelper.logAllConfigs(activity)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_local_configs
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.local_configurations)
    }

    override fun getTopBarColor(): Int {
        return R.color.veldaro_red
    }
}
