/*
 * Hosts the student panel for a subject test activity. In onCreateView it chooses between a flat
 * class panel and a sub-group panel, based on the activity's isInSubGroupBoardSession flag. State
 * and interaction updates are forwarded by re-reading that flag. Both panels are torn down with
 * the view.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.FragOedSbjTestStdPanelBinding;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseFragment;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardSessionStudentStateDTO;

import java.util.Collection;
import java.util.List;

public class OEdSbjTestStdPanelFrag extends OEdSvcAwareBaseFragment<OEdSbjTestActivity> {

    private FragOedSbjTestStdPanelBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment returns the root for the framework
        // to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_oed_sbj_test_std_panel, container, false);

        binding.ivBack.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });

        // Casts the host to OEdPostLoginActivity and passes the icon view to its toolbox handler.
        binding.ivToolbox.setOnClickListener(view -> {
            OEdPostLoginActivity activity = (OEdPostLoginActivity) getActivity();
            activity.onToolboxClicked(binding.ivToolbox);
        });

        initStdPanel();

        return binding.getRoot();
    }

    /**
     * Only the chosen panel is built and shown. The group panel also receives the session id and
     * the activity's session, test, per-session student and class group maps.
     */
    private void initStdPanel() {

        if (!this.getOwnActivity().isInSubGroupBoardSession()) {
            binding.viewStdPanel.setVisibility(View.VISIBLE);
            binding.viewStdGroupPanel.setVisibility(View.GONE);
            binding.viewStdPanel.buildStudentList(((OEdSbjTestActivity) this.getOwnActivity()).getListClassStudents());
        } else {
            binding.viewStdPanel.setVisibility(View.GONE);
            binding.viewStdGroupPanel.setVisibility(View.VISIBLE);
            binding.viewStdGroupPanel.buildStudentList(((OEdSbjTestActivity) this.getOwnActivity()).getListClassStudents(), getOwnActivity().getBoardSessionId(), 
                    ((OEdSbjTestActivity) this.getOwnActivity()).getMapBoardSession(), 
                    ((OEdSbjTestActivity) this.getOwnActivity()).getMapSbjTest(), ((OEdSbjTestActivity) this.getOwnActivity()).getMapBoardSessionStudentsBySessionId(), ((OEdSbjTestActivity) this.getOwnActivity()).getClassGroupData());
        }
    }

    /**
     * Re-reads the flag on each call, so updates reach the panel that initStdPanel built only
     * while the flag keeps its value.
     */
    public void refreshStdStates(List<BoardSessionStudentStateDTO> listState) {
        if (!this.getOwnActivity().isInSubGroupBoardSession()) {
            binding.viewStdPanel.refreshStdStates(listState);
        } else {
            binding.viewStdGroupPanel.refreshStdStates(listState);
        }
    }
    public void refreshStdInteracts(Collection<BoardContentInteractsMDTO> listInteracts) {
        if (!this.getOwnActivity().isInSubGroupBoardSession()) {
            binding.viewStdPanel.refreshStdInteracts(listInteracts);
        } else {
            binding.viewStdGroupPanel.refreshStdInteracts(listInteracts);
        }
    }

    /**
     * Takes a View visibility constant and applies it to both the back and toolbox icons.
     */
    public void setExtraToolBarVisibility(int visibility) {
        binding.ivBack.setVisibility(visibility);
        binding.ivToolbox.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Both panels are in the layout even when hidden, so both are released before
            // unbinding.
            binding.viewStdPanel.onDestroyView();
            binding.viewStdGroupPanel.onDestroyView();
            binding.unbind();
        }

        super.onDestroyView();
    }
}
