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

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.services.NewsService;
import com.dravator.basic.dao.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
     * Fetches one page of the content's comments from the app's back end, off the main thread, and
     * hands their texts to onCommentsLoaded on the main thread; an error leaves what is shown.
     */
    protected void requestComments(String contentId, int page) {
        RetrofitManager.getInstance().retrofit.create(NewsService.class)
                .getCommentListRx(contentId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(null, this))
                .subscribe(pageComments -> {
                    List<String> texts = new ArrayList<>();
                    for (CommentBean comment : pageComments) {
                        texts.add(comment.getTxt());
                    }
                    onCommentsLoaded(page, texts);
                }, error -> {
                });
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
