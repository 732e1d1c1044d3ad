package app.ui;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.common.ui.view.VeldaroCheckBox;
import com.veldaro.consumermobile.common.util.featureflag.LocalConfigActivity;

/**
 * One listener class serves two call sites. The value of kind decides which handler runs and how
 * lhs and rhs are cast.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public final Object lhs;

    public final ViewGroup rhs;

    /**
     * The arguments come in the order rhs, kind, lhs. This differs from ClickDispatcher, so they
     * are easy to swap by mistake.
     */
    public CheckedChangeDispatcher(ViewGroup rhs, int kind, Object lhs) {
        this.kind = kind;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    // Routes the change to the handler selected by kind.
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Any kind other than 0 takes the VeldaroCheckBox path. An unexpected kind therefore fails
        // with ClassCastException on toggle rather than being ignored.
        switch (kind) {
            case 0: LocalConfigActivity.onConfigToggled((LocalConfigActivity) lhs, (RecyclerView) rhs, button, isChecked); break;
            default: VeldaroCheckBox.notifyCheckedChanged((CompoundButton.OnCheckedChangeListener) lhs, (VeldaroCheckBox) rhs, button, isChecked); break;
        }
    }
}
