/*
 * Base of the container's dialogs: reads its arguments, inflates its layout into contentView,
 * binds the views and sets the window background. A back press or outside touch goes through
 * dismiss, like every other dismissal.
 */
package net.dravator.miniprogram;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public abstract class RequestContext extends DialogFragment {
    protected View contentView;

    public abstract void readArguments(Bundle bundle);

    public abstract int getBackgroundColor();

    public abstract int getLayoutId();

    public abstract void bindViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments(getArguments());
        contentView = inflater.inflate(getLayoutId(), container, false);
        bindViews();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(getBackgroundColor());
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
    }
}
