/*
 * The days of the programme guide. The selected day is highlighted; a tap on another day selects
 * it and tells the guide through callback.
 */
package com.dravator.basic.rft.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.MultiActionClickListener;
import com.dravator.basic.rft.fragment.EPGFragment;

import java.util.ArrayList;
import java.util.List;

public class ProgramDateAdapter extends RecyclerView.Adapter<ProgramDateAdapter.ViewHolder> {
    public final List<String> dates = new ArrayList<>();
    public Callback callback;
    /**
     * Index into dates of the highlighted day. It starts at 0, so the first day shows as selected
     * before any tap, and it stays on that index if dates are replaced.
     */
    public int selectedPosition;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.programDate = dates.get(position);
        ((TextView) holder.itemView).setText(holder.programDate);
        // Unlike ProgramAdapter, the highlight follows the position, not the object, so equal date
        // strings at different indexes are told apart.
        holder.itemView.setSelected(position == selectedPosition);
        // The position passed is the one bound now; after dates or selectedPosition change,
        // notifyDataSetChanged is needed so rows rebind with the new highlight and position.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, position, holder, 18));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public String programDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class Callback {
        public final EPGFragment fragment;

        public Callback(EPGFragment fragment) {
            this.fragment = fragment;
        }
    }
}
