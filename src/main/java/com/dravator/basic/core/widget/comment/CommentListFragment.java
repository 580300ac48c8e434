/*
 * A paged list of the comments on one content (the "contentId" argument). loadComments loads page
 * pageNum: page 1 replaces what is shown, a later page is added below it, and pageNum then points
 * at the page after the one loaded.
 */
package com.dravator.basic.core.widget.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CommentListFragment extends Fragment {
    public static final String KEY_CONTENT_ID = "contentId";

    public int pageNum = 1;
    public String contentId;
    protected final List<String> comments = new ArrayList<>();
    protected RecyclerView commentList;
    protected View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_list, container, false);
        contentId = getArguments() == null ? null : getArguments().getString(KEY_CONTENT_ID);
        emptyView = view.findViewById(R.id.comment_empty);
        commentList = view.findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(comments.get(position));
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        });
        loadComments();
        return view;
    }

    public void loadComments() {
        requestComments(contentId, pageNum);
    }

    /**
     * Fetches one page of comments from the app's back end and hands it to onCommentsLoaded. The
     * back end is not reachable yet, so every page comes back empty.
     */
    protected void requestComments(String contentId, int page) {
        onCommentsLoaded(page, Collections.emptyList());
    }

    /** A comment just sent shows at the top of the list. */
    protected void showSentComment(String text) {
        comments.add(0, text);
        if (commentList != null) {
            commentList.getAdapter().notifyItemInserted(0);
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void onCommentsLoaded(int page, List<String> pageComments) {
        if (page == 1) {
            comments.clear();
        }
        comments.addAll(pageComments);
        pageNum = page + 1;
        if (commentList != null) {
            commentList.getAdapter().notifyDataSetChanged();
            emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
