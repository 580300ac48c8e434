/*
 * The mini program page's action menu: a list whose item clicks go to the listener set.
 */
package net.dravator.miniprogram;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A vertical list of text rows: the constructor sets a linear layout manager and an adapter that
 * shows each string in the platform's one-line row, and setOnItemClickListener passes the listener
 * straight to that adapter.
 */
public class ActionMenu extends RecyclerView {
    private final BaseQuickAdapter<String, BaseViewHolder> menuAdapter =
            new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder holder, String item) {
                    holder.setText(android.R.id.text1, item);
                }
            };

    public ActionMenu(Context context) {
        super(context);
        // A RecyclerView lays out no rows without a layout manager, so this is needed before the
        // adapter's items can appear.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(menuAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        menuAdapter.setOnItemClickListener(listener);
    }
}
