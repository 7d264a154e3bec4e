/*
 * Posts a new BusEvent to the app-wide shared flow bus on each click, without waiting for
 * collectors.
 */
package locket.live.ui.history.dialog;

import android.view.View;

import app.comment2.BusEvent;
import locket.live.utils.SharedFlowBus;

public final class EventPostClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SharedFlowBus.INSTANCE.getFlow(BusEvent.class).tryEmit(new BusEvent());
    }
}
