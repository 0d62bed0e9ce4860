/*
 * Keeps a FlexboxLayout of student avatar views in step with a map from student uid to each view's
 * StdHeadViewHolder. addStdInfo inflates a view, registers its holder under the uid and appends it
 * to the layout. removeStdInfo and refreshStdState find the holder by uid and do nothing for
 * students that were never added. The constructor empties the layout so that it matches the empty
 * map.
 */
package com.melrolix.classroom.std.view.group;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.classroom.std.R;
import com.melrolix.model.BoardSessionStudentStateDTO;
import com.melrolix.model.SchoolClassStudentDTO;

import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

public class StdHeadListViewHolder {
    public FlexboxLayout layout;
    public Activity context;
    /**
     * Adding a second student with the same uid replaces the map entry, but the earlier view stays
     * in the layout and removeStdInfo can no longer reach it.
     */
    private Map<Long, StdHeadViewHolder> mapStdHeadViews = new ArrayMap<Long, StdHeadViewHolder>();

    public StdHeadListViewHolder( final Activity context, FlexboxLayout flexBoxLayout) {
        this.context = context;
        this.layout = flexBoxLayout;
        flexBoxLayout.removeAllViews();
    }

    public View addStdInfo(SchoolClassStudentDTO stdInfo) {
        View v = initItemView(stdInfo);

        layout.addView(v);
        return v;
    }
    public void removeStdInfo(SchoolClassStudentDTO stdInfo) {
        int count = layout.getChildCount();

        StdHeadViewHolder vh = mapStdHeadViews.get(stdInfo.getUid());

        if(vh!=null){
            layout.removeView(vh.layout);
            mapStdHeadViews.remove(stdInfo.getUid());
        }

    }


    private View initItemView(SchoolClassStudentDTO studentInfo) {
            // With a null parent, the item's root layout attributes are not applied; the flexbox
            // gives it default layout params when addView runs.
            View v = context.getLayoutInflater().inflate(R.layout.view_std_item_sm, null);
            StdHeadViewHolder vh = new StdHeadViewHolder(v, studentInfo);
            v.setTag(vh);
            // 添加到memeberlist中。
            mapStdHeadViews.put(studentInfo.getUid(), vh);
            return v;
    }

    public int studentCount() {
        // Counts the layout's children rather than map entries, so any view put into the flexbox
        // is included.
        return layout.getChildCount();
    }

    public void clear() {
        layout.removeAllViews();
        mapStdHeadViews.clear();
    }

    public void refreshStdState(BoardSessionStudentStateDTO userStateDTO) {
        // Looks up by studentId, which must match the uid key used in initItemView. A null
        // isOnline counts as offline through BooleanUtils.isTrue.
        StdHeadViewHolder vh = mapStdHeadViews.get(userStateDTO.getStudentId());
        if (vh != null) {
            vh.updateUserOnlineState(BooleanUtils.isTrue(userStateDTO.getIsOnline()));
        }

    }
}
