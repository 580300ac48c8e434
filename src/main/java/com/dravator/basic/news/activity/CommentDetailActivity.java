/*
 * A comment with its replies: shows the "comment" extra above the comment bar. With the "reply"
 * extra the bar's field takes the focus, so the reader answers the comment.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.dao.model.response.news.CommentBean;

public class CommentDetailActivity extends FragmentActivity {
    public CommentView2 commentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommentBean comment = (CommentBean) getIntent().getSerializableExtra("comment");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView commentText = new TextView(this);
        commentText.setText(comment.getUsername() + "：" + comment.getTxt());
        page.addView(commentText);
        commentView = new CommentView2(this);
        page.addView(commentView);
        setContentView(page);
        if (getIntent().getBooleanExtra("reply", false)) {
            commentView.inputView.requestFocus();
        }
    }
}
