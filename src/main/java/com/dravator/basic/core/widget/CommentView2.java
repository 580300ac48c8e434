/*
 * The comment bar under an article: the field the reader writes a comment in.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravator.basic.core.R;

public class CommentView2 extends LinearLayout {
    public final EditText inputView;

    public CommentView2(Context context) {
        this(context, null);
    }

    public CommentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comment2, this, true);
        inputView = findViewById(R.id.comment_input);
    }
}
