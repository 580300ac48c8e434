/*
 * The app's runnable in a library package (kind 5): once the first text view is laid out, fits
 * the second text into the height left below it (whole lines; none left hides it).
 */
package androidx.activity;

import android.view.View;
import android.widget.TextView;

public final class TextBelowFitter implements Runnable {
    public final int kind;
    public final TextView second;
    public final int height;
    public final TextView first;

    public TextBelowFitter(TextView second, int height, TextView first, int kind) {
        this.kind = kind;
        this.second = second;
        this.height = height;
        this.first = first;
    }

    @Override
    public void run() {
        int lineHeight = Math.max(1, second.getLineHeight());
        int lines = (height - first.getHeight()) / lineHeight;
        if (lines <= 0) {
            second.setVisibility(View.GONE);
        } else {
            second.setVisibility(View.VISIBLE);
            second.setMaxLines(lines);
        }
    }
}
