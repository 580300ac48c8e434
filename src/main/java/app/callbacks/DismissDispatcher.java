/*
 * Chooses a reaction to a dialog being dismissed by an integer type set at construction. Type 0
 * forwards to a static handler with the web view and dialog, type 1 reports success to a callback,
 * and any other value finishes a UniLocationActivity.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.dravator.basic.main.launch.task.FlowResult;
import com.dravator.uni.UniLocationActivity;

import kotlin.jvm.functions.Function1;

import net.dravator.miniprogram.core.MiniProgramWebView;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int type;

    public DismissDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                MiniProgramWebView.onDialogDismiss((MiniProgramWebView) this.target, dialogInterface);
                return;
            case 1:
                ((Function1) this.target).invoke(FlowResult.Success.INSTANCE);
                return;
            default:
                ((UniLocationActivity) this.target).finish();
                return;
        }
    }
}
