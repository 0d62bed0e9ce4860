/*
 * A FrameLayout panel for setting up a practice session. The student picks a date range, either
 * from a preset or from date pickers, a question count on a seek bar, and which sources to draw
 * from (wrong book, favourites). The constructor inflates the layout, and init wires every
 * handler; each handler updates the shared fields startDate, dueDate, total, fromWrongBook and
 * fromFav. The sequential and random buttons validate those fields and, if a listener is set, pack
 * them into a PracticeRequestDTO for onPractice; the exit icon calls onClose.
 */
package com.melrolix.classroom.std.widget;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewPracticeDialogBinding;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.wrongbook.PracticeRequestDTO;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import rx.functions.Action1;

public class OEdPracticeDialog extends FrameLayout {
    /**
     * Created by setTime with a GMT+08:00 zone. init calls setTime before any picker can open, so
     * the picker callbacks never see it null.
     */
    private SimpleDateFormat dateFormat;
    private ViewPracticeDialogBinding binding;

    private DatePickerDialog dialog;

    //wrong book or favorite
    private boolean fromWrongBook = true;
    private boolean fromFav = true;

    // number of questions to practice
    private int total = 10;

    /**
     * Set by setTime to 00:00:00.000 of the first day of the range, or replaced with a picked
     * date.
     */
    private Timestamp startDate;
    /**
     * Set by setTime to 23:59:59.000 of today, or replaced with a picked date.
     */
    private Timestamp dueDate;

    private PracticeListener listener;

    private OEdPostLoginActivity activity;

    /**
     * init runs here, so binding is ready once construction ends; setCoursepathName depends on
     * that.
     */
    public OEdPracticeDialog(OEdPostLoginActivity context) {
        super(context);
        activity = context;
        init();
    }

    public void setPracticeListener(PracticeListener listener) {
        this.listener = listener;
    }

    private void init() {
        // With attachToParent true, the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_practice_dialog, this, true);

        binding.ivExit.setOnClickListener((v) -> {
            if (listener != null) listener.onClose();
        });

        // initTimes ends with setTime(3, false), so both dates and dateFormat are non-null before
        // validate can run.
        initTimes();
        initSource();
        initSeekBar();
        initPractice();

    }

    /**
     * Checks run in order: the first failure shows its warning and returns false, and true is
     * returned only when all four pass.
     */
    private boolean validate() {

        // Only a custom start date can be later than now, because the presets always round the
        // start down to a past or current midnight.
        if (startDate.getTime() > System.currentTimeMillis()) {
            OEdToastUtils.warn(activity, R.string.wb_invalid_start);
        } else if (startDate.getTime() > dueDate.getTime()) {
            OEdToastUtils.warn(activity, R.string.wb_invalid_period);
        } else if (total == 0) {
            // total reaches zero when the seek bar is dragged to 0.
            OEdToastUtils.warn(activity, R.string.wb_count_zero);
        } else if (!fromFav && !fromWrongBook) {
            OEdToastUtils.warn(activity, R.string.wb_source_zero);
        } else return true;
        return false;
    }

    /**
     * Does nothing without a listener; the DTO carries the dates exactly as held, with no further
     * rounding.
     */
    private void doPractice(boolean isSeq) {
        if (listener != null) {
            PracticeRequestDTO dto = new PracticeRequestDTO();
            dto.setCount(total);
            dto.setFromFavourite(fromFav);
            dto.setFromWrongBook(fromWrongBook);
            dto.setStartTime(startDate);
            dto.setEndTime(dueDate);
            dto.setSequential(isSeq);
            listener.onPractice(dto);

        }
    }

    private void initPractice() {

        binding.ivSeq.setOnClickListener((v) -> {
            if (validate()) {
                doPractice(true);
            }
        });
        binding.ivRandom.setOnClickListener((v) -> {
            if (validate()) {
                doPractice(false);
            }
        });

    }

    public void setCoursepathName(String coursepathName) {
        // For example, a course path named "Algebra" gives the practice title string followed by "
        // - Algebra".
        binding.practiceTitle.setText(getContext().getString(R.string.oed_std_practice_title) + " - " + coursepathName);
    }


    private void initSeekBar() {

        binding.sbCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // total starts at 10 and keeps that value until the bar first reports a change;
                // the bar's own range comes from the layout.
                total = seekBar.getProgress();
                binding.tvCurrentCount.setText(total + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                total = seekBar.getProgress();
                binding.tvCurrentCount.setText(total + "");
            }
        });

    }


    private void initSource() {

        binding.ivFromWrongBook.setOnClickListener((v) -> {
            if (fromWrongBook) {
                // While unchecked, tvWrongBook is shown and its shadow twin is hidden; checking
                // swaps them back.
                fromWrongBook = false;
                binding.ivFromWrongBook.setImageResource(R.drawable.checkbox_unchecked);

                binding.tvWrongBook.setVisibility(VISIBLE);
                binding.tvShadowWrongBook.setVisibility(GONE);
            } else {
                fromWrongBook = true;
                binding.ivFromWrongBook.setImageResource(R.drawable.checkbox_checked);

                binding.tvWrongBook.setVisibility(GONE);
                binding.tvShadowWrongBook.setVisibility(VISIBLE);

            }
        });

        binding.ivFromFav.setOnClickListener((v) -> {
            if (fromFav) {
                fromFav = false;
                binding.ivFromFav.setImageResource(R.drawable.checkbox_unchecked);

                binding.tvFav.setVisibility(VISIBLE);
                binding.tvShadowFav.setVisibility(GONE);
            } else {
                fromFav = true;
                binding.ivFromFav.setImageResource(R.drawable.checkbox_checked);

                binding.tvFav.setVisibility(GONE);
                binding.tvShadowFav.setVisibility(VISIBLE);

            }
        });

    }


    /**
     * Mutates the given Calendar and rounds to midnight in that calendar's zone, which for
     * Calendar.getInstance() is the device default.
     */
    private Timestamp roundStartDate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return new Timestamp(calendar.getTimeInMillis());
    }

    private Timestamp roundDueDate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Milliseconds are zeroed, so the due time is 23:59:59.000 rather than the last
        // millisecond of the day.
        calendar.set(Calendar.MILLISECOND, 0);

        return new Timestamp(calendar.getTimeInMillis());
    }

    /**
     * len counts days including today, or whole months when isMonth is set. For example, len 3 in
     * days moves back 2 days and rounds to midnight, covering today and the two days before; len 3
     * in months gives the same day three months ago at midnight.
     */
    private void setTime(int len, boolean isMonth) {

        Calendar calEndDate = Calendar.getInstance();
        calEndDate.setTimeInMillis(System.currentTimeMillis());
        dueDate = roundDueDate(calEndDate);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting uses GMT+08:00 while the rounding uses the device zone, so the shown dates
        // can differ from the rounded day on devices in other zones.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        binding.tvDueDate.setText(dateFormat.format(dueDate));

        Calendar calStartDate = Calendar.getInstance();
        if (!isMonth) {
            // The long literals keep the millisecond product in long arithmetic, so large len
            // values do not overflow int.
            calStartDate.setTimeInMillis(System.currentTimeMillis() - (len - 1) * 24l * 3600l * 1000l);
        } else {
            calStartDate.add(Calendar.MONTH, -len);
        }

        startDate = roundStartDate(calStartDate);

        binding.tvStartDate.setText(dateFormat.format(startDate));

    }

    private void initTimes() {

        binding.tv3Days.setOnClickListener((v) -> {
            highLightTime(v, false);
            setTime(3, false);
        });
        binding.tvThisWeek.setOnClickListener((v) -> {
            highLightTime(v, false);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // DAY_OF_WEEK runs from Sunday (1) to Saturday (7). On a Wednesday (4), setTime gets 3
            // and the range is Monday to Wednesday; on a Monday it gets 1, today only.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            // week starts on Monday, so Sunday is its seventh day
            setTime(dayOfWeek - 1 == 0 ? 7 : dayOfWeek - 1, false);
        });
        binding.tvThisMonth.setOnClickListener((v) -> {
            highLightTime(v, false);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            // On the 15th this passes 15, so the range starts on the 1st of the month.
            setTime(dayOfMonth, false);
        });
        binding.tv3Months.setOnClickListener((v) -> {
            highLightTime(v, false);
            setTime(3, true);
        });
        binding.tvSelfDefinedDate.setOnClickListener((v) -> {
            // Only unlocks the pickers; the current range stays until a date is picked.
            highLightTime(v, true);
        });

        setTime(3, false);
    }

    private void highLightTime(View v, boolean enableEdit) {

        // Resets all five preset labels first, so only the tapped one stays highlighted.
        cleanTimeBg();

        v.setBackgroundResource(R.drawable.highlight_bg);
        ((TextView) v).setTextColor(getResources().getColor(R.color.white));

        if (!enableEdit) {
            binding.tvStart.setAlpha(0.5f);
            binding.flStartDate.setAlpha(0.5f);

            binding.tvEnd.setAlpha(0.5f);
            binding.flDuetDate.setAlpha(0.5f);

            // Presets dim the date fields and remove the picker listeners, so dates set by setTime
            // cannot be edited.
            binding.ivSelectStartDate.setOnClickListener(null);
            binding.ivSelectDueDate.setOnClickListener(null);
        } else {
            binding.tvStart.setAlpha(1f);
            binding.flStartDate.setAlpha(1f);

            binding.tvEnd.setAlpha(1f);
            binding.flDuetDate.setAlpha(1f);


            binding.ivSelectStartDate.setOnClickListener((dat) -> {
                selectDate(startDate, (calendar) -> {
                    // The picked value is not rounded and keeps the time of day of the previous
                    // value.
                    startDate = new Timestamp(calendar.getTimeInMillis());
                    binding.tvStartDate.setText(dateFormat.format(startDate));
                });
            });
            binding.ivSelectDueDate.setOnClickListener((dat) -> {
                selectDate(dueDate, (calendar) -> {
                    dueDate = new Timestamp(calendar.getTimeInMillis());
                    binding.tvDueDate.setText(dateFormat.format(dueDate));
                });
            });


        }
    }

    private void selectDate(Timestamp initDate, Action1<Calendar> onDateSelected) {

        Calendar calendar = Calendar.getInstance();
        if (initDate != null)
            calendar.setTime(initDate);

        // Once the zone is set, the fields are read in GMT+08:00, so the picker opens on the date
        // as it was shown, and the pick replaces only year, month and day.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));


        dialog = new DatePickerDialog(getContext(), (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Clears the field, so a later selectDate starts with no dialog held over.
            if (dialog != null) dialog.dismiss();
            dialog = null;

            if (onDateSelected != null) onDateSelected.call(calendar);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Sets every preset label back to no background and brown text.
     */
    private void cleanTimeBg() {
        binding.tv3Days.setBackground(null);
        binding.tv3Days.setTextColor(getResources().getColor(R.color.brown_text));

        binding.tvThisWeek.setBackground(null);
        binding.tvThisWeek.setTextColor(getResources().getColor(R.color.brown_text));

        binding.tvThisMonth.setBackground(null);
        binding.tvThisMonth.setTextColor(getResources().getColor(R.color.brown_text));

        binding.tv3Months.setBackground(null);
        binding.tv3Months.setTextColor(getResources().getColor(R.color.brown_text));

        binding.tvSelfDefinedDate.setBackground(null);
        binding.tvSelfDefinedDate.setTextColor(getResources().getColor(R.color.brown_text));
    }

    /**
     * Receives the finished request from either practice button, or the close event from the exit
     * icon.
     */
    public interface PracticeListener {
        void onPractice(PracticeRequestDTO resultDTO);

        void onClose();

    }


}
