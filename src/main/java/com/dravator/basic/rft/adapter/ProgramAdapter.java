/*
 * The programmes of one day in the programme guide. The selected programme is highlighted; a tap
 * on another one selects it and tells the guide through callback.
 */
package com.dravator.basic.rft.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.MultiActionClickListener;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.rft.fragment.EPGFragment;

import java.util.ArrayList;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {
    public final List<EPGBean> programs = new ArrayList<>();
    public Callback callback;
    public EPGBean selectedProgram;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a bare TextView, which is why onBindViewHolder can cast itemView to
        // TextView.
        return new ViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.epgBean = programs.get(position);
        ((TextView) holder.itemView).setText(holder.epgBean.getTitle());
        // Compared by reference: a row is highlighted only when its bean is the very object in
        // selectedProgram. No row is highlighted while selectedProgram is null, as it is after a
        // day change.
        holder.itemView.setSelected(holder.epgBean == selectedProgram);
        // The listener gets this adapter, the position bound here and the holder. That position
        // stays fixed until the row is bound again, so any change to programs needs a notify call.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, position, holder, 17));
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public EPGBean epgBean;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the guide fragment the adapter reports to; EPGFragment's constructor creates it.
     */
    public static class Callback {
        public final EPGFragment fragment;

        public Callback(EPGFragment fragment) {
            this.fragment = fragment;
        }
    }
}
