/*
 * The app's runnable in a library package (kind 5): once the first text view is laid out, fits
 * the second text into the height left below it (whole lines; none left hides it).
 */
package androidx.activity;

import android.view.View;
import android.widget.TextView;

public final class k_2 implements Runnable {
    public final int b;
    public final TextView c;
    public final int d;
    public final TextView e;

    public k_2(TextView second, int height, TextView first, int kind) {
        this.b = kind;
        this.c = second;
        this.d = height;
        this.e = first;
    }

    @Override
    public void run() {
        int lineHeight = Math.max(1, c.getLineHeight());
        int lines = (d - e.getHeight()) / lineHeight;
        if (lines <= 0) {
            c.setVisibility(View.GONE);
        } else {
            c.setVisibility(View.VISIBLE);
            c.setMaxLines(lines);
        }
    }
}
