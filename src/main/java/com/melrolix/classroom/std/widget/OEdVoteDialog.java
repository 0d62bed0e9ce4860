/*
 * Builds a row of lettered vote options, one per option counted by voteNum, and lets exactly one
 * be highlighted at a time. The letter of the tapped option is kept as the vote result. A separate
 * confirm button gets its listener from the caller, who then reads the result through
 * getVoteResult.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import java.util.ArrayList;

public class OEdVoteDialog extends RelativeLayout{

    private int voteNum;
    /**
     * Stays null until an option is tapped.
     */
    private String voteResult;
    private Button btConfirmVote;

    public OEdVoteDialog(Context context, int voteNum) {
        super(context);
        this.voteNum = voteNum;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.widget_oed_vote_dialog, this);
        LinearLayout llVoteOptionContainer = findViewById(R.id.llVoteOptionContainer);
        btConfirmVote = findViewById(R.id.btConfirmVote);

        ArrayList<TextView> optionList = new ArrayList<>();
        // Character codes run from 65 ('A') upward, so voteNum 3 yields A, B and C, and voteNum 0
        // adds no options.
        for(int i = 65; i< voteNum + 65; i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_vote_option, null);
            TextView tvVoteOption = view.findViewById(R.id.tvVoteOption);
            tvVoteOption.setText(String.valueOf((char) i));
            tvVoteOption.setOnClickListener(tv -> {
                voteResult = (String) ((TextView)tv).getText();

                // Every option is reset to the default colour with no background before the tapped
                // one is highlighted, which keeps the highlight on a single option.
                for (TextView option : optionList) {
                    option.setTextColor(context.getResources().getColor(R.color.vote_option_default));
                    option.setBackground(null);
                }
                ((TextView)tv).setBackground(context.getResources().getDrawable(R.drawable.bg_vote_selected));
                tvVoteOption.setTextColor(context.getResources().getColor(R.color.white));
            });
            // optionList is shared by all the click lambdas, so each lambda sees every option
            // added by the loop.
            optionList.add(tvVoteOption);
            llVoteOptionContainer.addView(view);

        }

    }
    public void setConfirmClick(OnClickListener onClickListener){
        btConfirmVote.setOnClickListener(onClickListener);
    }
    public String getVoteResult(){ return voteResult;}

}
