/*
 * Shows a course's average rating as a one-decimal number with five filled or gray stars, and lets
 * the user pick their own rating by tapping one of five more stars. The constructor does all the
 * wiring. It fills both star rows from its arguments, then attaches click listeners that update
 * the chosen value and its label. The chosen value is kept in myRating and passed to the
 * SetRatingHandler only when the confirm layout is tapped; the exit icon only calls onExit.
 * Listeners read onSetRatingHandler at click time, so a handler set after construction still
 * receives the clicks.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import java.util.Arrays;
import java.util.List;

public class OEdBoardRatingDialog extends FrameLayout {

    private ImageView ivExit;
    private LinearLayout layoutConfirm;

    /**
     * Stays null until a star is tapped, even when an initial rating was passed in, so confirming
     * without tapping passes null to onSetMyRating.
     */
    private Integer myRating = null;
    private SetRatingHandler onSetRatingHandler;

    public void setSetRatingHandler(SetRatingHandler onSetRatingHandler) {
        this.onSetRatingHandler = onSetRatingHandler;
    }

    public OEdBoardRatingDialog(Context context, float avgRating, Integer myInitRating) {
        super(context);
        inflate(getContext(), R.layout.view_oed_board_rating_dialog, this);
        this.ivExit = findViewById(R.id.ivExit);
        this.layoutConfirm = findViewById(R.id.layoutConfirm);
        final ImageView[] ivAvgRatings = new ImageView[]{
                findViewById(R.id.ivAvgRatingStar1),
                findViewById(R.id.ivAvgRatingStar2),
                findViewById(R.id.ivAvgRatingStar3),
                findViewById(R.id.ivAvgRatingStar4),
                findViewById(R.id.ivAvgRatingStar5)
        };
        final TextView tvAvgRating = findViewById(R.id.tvAvgRating);
        // String.format uses the default locale, so the decimal separator may be a comma.
        tvAvgRating.setText(String.format("%.1f", avgRating));
        for (int i = 0; i < ivAvgRatings.length; i++) {
            // Stars fill by rounding: an average of 3.5 rounds to 4 and lights stars 0 to 3, while
            // 3.4 rounds to 3; any average of 4.5 or more lights all five.
            if (i < Math.round(avgRating)) {
                ivAvgRatings[i].setImageResource(R.drawable.oed_std_star);
            } else {
                ivAvgRatings[i].setImageResource(R.drawable.oed_std_star_gray);
            }
        }
        final ImageView[] ivMyRatings = new ImageView[]{
                findViewById(R.id.ivMyRatingStar1),
                findViewById(R.id.ivMyRatingStar2),
                findViewById(R.id.ivMyRatingStar3),
                findViewById(R.id.ivMyRatingStar4),
                findViewById(R.id.ivMyRatingStar5)
        };
        final TextView tvMyRating = findViewById(R.id.tvMyRating);
        tvMyRating.setText(myInitRating == null ? "" : myInitRating.toString());
        for (int i = 0; i < ivMyRatings.length; i++) {
            // A null initial rating counts as 0, so all five stars start gray and the label starts
            // empty.
            if (i < (myInitRating == null ? 0 : myInitRating)) {
                ivMyRatings[i].setImageResource(R.drawable.oed_std_star);
            } else {
                ivMyRatings[i].setImageResource(R.drawable.oed_std_star_gray);
            }
        }
        List<ImageView> lvStars = Arrays.asList(ivMyRatings);
        for (int i = 0; i < lvStars.size(); i++) {
            lvStars.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf finds the tapped star in the list backed by ivMyRatings. Tapping the
                    // third star gives position 2, fills stars 0 to 2 and sets myRating to 3.
                    int position = lvStars.indexOf(v);
                    for (int j = 0; j < lvStars.size(); j++) {
                        if (j <= position) {
                            ivMyRatings[j].setImageResource(R.drawable.oed_std_star);
                        } else {
                            ivMyRatings[j].setImageResource(R.drawable.oed_std_star_gray);
                        }
                    }
                    myRating = position + 1;
                    tvMyRating.setText("" + myRating);
                }
            });
        }
        ivExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSetRatingHandler != null) {
                    onSetRatingHandler.onExit();
                }
            }
        });
        layoutConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSetRatingHandler != null) {
                    onSetRatingHandler.onSetMyRating(myRating);
                }
            }
        });
    }

    public interface SetRatingHandler {
        void onExit();

        void onSetMyRating(Integer myRating);
    }
}
