/*
 * The programme guide of a channel: a list of days and the programmes of the selected day, taken
 * from programsByDate. Choosing a day shows its programmes; choosing a programme plays it back.
 */
package com.dravator.basic.rft.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity;
import com.dravator.basic.rft.adapter.ProgramAdapter;
import com.dravator.basic.rft.adapter.ProgramDateAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EPGFragment extends Fragment {
    public final Map<String, List<EPGBean>> programsByDate = new HashMap<>();
    public final ProgramAdapter programAdapter = new ProgramAdapter();
    public final ProgramDateAdapter dateAdapter = new ProgramDateAdapter();

    /**
     * Hands each adapter a callback holding this fragment at construction, before any view exists,
     * so the guide is reachable from both adapters.
     */
    public EPGFragment() {
        programAdapter.callback = new ProgramAdapter.Callback(this);
        dateAdapter.callback = new ProgramDateAdapter.Callback(this);
    }

    public static void onProgramSelected(EPGFragment fragment, EPGBean epgBean, int position) {
        // requireContext throws IllegalStateException when the fragment is not attached. The
        // programme's title and url become the extras the player page reads; with a null url that
        // page shows the title but plays nothing.
        fragment.startActivity(new Intent(fragment.requireContext(), RtfRadioVodDetailActivity.class)
                .putExtra(RtfRadioVodDetailActivity.KEY_TITLE, epgBean.getTitle())
                .putExtra(RtfRadioVodDetailActivity.KEY_URL, epgBean.getUrl()));
    }

    public static void onProgramDateSelected(EPGFragment fragment, String programDate) {
        // A day missing from programsByDate leaves the list empty; for example, with {"Mon": [a,
        // b]} and "Tue" chosen, no rows are shown.
        List<EPGBean> programs = fragment.programsByDate.get(programDate);
        fragment.programAdapter.programs.clear();
        if (programs != null) {
            fragment.programAdapter.programs.addAll(programs);
        }
        // The old selection belongs to another day, so it is dropped; notifyDataSetChanged then
        // rebinds every row with no highlight.
        fragment.programAdapter.selectedProgram = null;
        fragment.programAdapter.notifyDataSetChanged();
    }
}
