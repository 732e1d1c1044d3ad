/*
 * Click listener that passes a click to one of three static PumpAndPayItemAdapter handlers,
 * together with the adapter, item position, view holder and clicked view. kind 0 goes to
 * onAddClick, 1 goes to onMinusClick, and any other value goes to onPlusClick.
 */
package pump.adapter.click;

import android.view.View;

import com.veldaro.consumermobile.pump.ui.adapter.PumpAndPayItemAdapter;

public final class PumpAndPayClickListener implements View.OnClickListener {
    public final PumpAndPayItemAdapter adapter;
    /**
     * The position is fixed when the listener is built and is not read again at click time.
     */
    public final int position;
    public final PumpAndPayItemAdapter.PumpAndPayItemViewHolder viewHolder;

    // Selects which adapter click handler this listener forwards to
    public final int kind;

    public PumpAndPayClickListener(PumpAndPayItemAdapter adapter, int position, PumpAndPayItemAdapter.PumpAndPayItemViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PumpAndPayItemAdapter.onAddClick(adapter, position, viewHolder, view);
                break;
            case 1:
                PumpAndPayItemAdapter.onMinusClick(adapter, position, viewHolder, view);
                break;
            default:
                PumpAndPayItemAdapter.onPlusClick(adapter, position, viewHolder, view);
                break;
        }
    }

}
