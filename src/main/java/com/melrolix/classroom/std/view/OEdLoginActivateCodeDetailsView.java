/*
 * Shows a device's activation code status: the counts of used and unused school codes, a table of
 * used codes that can be filtered to those the current user activated, and buttons that pass
 * control back to the host through callbacks. The host registers callbacks with setActions, then
 * calls show with the activation state and the used codes. The outer view holds the lists, the
 * filter flag and the selected code, and the inner adapter reads them directly on every redraw.
 * Picking a row, pressing its use button and then confirming the warning hands the selected code
 * to the registered callback.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.activate.ActivateCodeDTO;
import com.melrolix.classroom.std.activate.ActivateState;
import com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class OEdLoginActivateCodeDetailsView extends FrameLayout {
    /**
     * Set in init and nulled by destroy, so show and the click handlers must not run after
     * destroy.
     */
    private ViewActivateCodeDetailsBinding binding;
    private Action0 onGetAndActivateNow;
    private Action1<ActivateCodeDTO> onUseSelectedCodeToActivate;
    private Subscription subscription;
    private ListCodesAdapter listCodesAdapter;
    /**
     * All used codes from the last show call; listMyUsedCodes is the subset the current user
     * activated, and showMyCodesOnly chooses which one the adapter reads.
     */
    private List<ActivateCodeDTO> listUsedCodes = new ArrayList<>();
    private List<ActivateCodeDTO> listMyUsedCodes = new ArrayList<>();
    /**
     * Read by the adapter in getCount and getItem, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private boolean showMyCodesOnly = false;
    /**
     * Matched by id rather than by reference, so the highlight still applies to a row after show
     * replaces the lists.
     */
    private ActivateCodeDTO currentSelectedCode;

    public OEdLoginActivateCodeDetailsView(@NonNull Context context) {
        super(context);
        init();
    }

    public OEdLoginActivateCodeDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdLoginActivateCodeDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this FrameLayout; the method
     * then styles the header, wires the clicks and leaves the table collapsed.
     */
    private void init() {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_activate_code_details, this, true);
        binding.lvCodes.setDivider(null);

        // Header cells use the same cell layout as the rows; each one keeps its current typeface
        // but is made bold.
        binding.lvCodeHeader.cellCode.tvTableCellText.setTypeface(binding.lvCodeHeader.cellCode.tvTableCellText.getTypeface(), Typeface.BOLD);
        binding.lvCodeHeader.cellCode.tvTableCellText.setText(getContext().getString(R.string.login_activate_codes_header_code));
        binding.lvCodeHeader.cellDevice.tvTableCellText.setTypeface(binding.lvCodeHeader.cellDevice.tvTableCellText.getTypeface(), Typeface.BOLD);
        binding.lvCodeHeader.cellDevice.tvTableCellText.setText(getContext().getString(R.string.login_activate_codes_header_device));
        binding.lvCodeHeader.cellActivator.tvTableCellText.setTypeface(binding.lvCodeHeader.cellActivator.tvTableCellText.getTypeface(), Typeface.BOLD);
        binding.lvCodeHeader.cellActivator.tvTableCellText.setText(getContext().getString(R.string.login_activate_codes_header_activator));
        binding.lvCodeHeader.cellActivateTime.tvTableCellText.setTypeface(binding.lvCodeHeader.cellActivateTime.tvTableCellText.getTypeface(), Typeface.BOLD);
        binding.lvCodeHeader.cellActivateTime.tvTableCellText.setText(getContext().getString(R.string.login_activate_codes_header_activate_time));

        binding.layoutActivateShowUsedCodes.setOnClickListener(v -> {
            toggleUsedCodes(true);
        });

        binding.layoutActivateHideUsedCodes.setOnClickListener(v -> {
            toggleUsedCodes(false);
        });

        binding.btGetAndActivateNow.setOnClickListener(v -> {
            if (onGetAndActivateNow != null) {
                onGetAndActivateNow.call();
            }
        });

        // Flipping the filter changes the row count, so the adapter must be notified; before the
        // first show there is no adapter and nothing to refresh.
        binding.layoutToggleMineCodesOnly.setOnClickListener(v -> {
            showMyCodesOnly = !showMyCodesOnly;
            binding.ivToggleMineCodesOnly.setImageResource(showMyCodesOnly ? R.drawable.toggle_on : R.drawable.toggle_off);

            if (listCodesAdapter != null) {
                listCodesAdapter.notifyDataSetChanged();
            }
        });

        // Cancel only hides the warning and keeps the current selection.
        binding.btCancel.setOnClickListener(v -> {
            binding.layoutUseCodeWarn.setVisibility(INVISIBLE);
        });
        // Nothing happens unless both a callback and a selected code are set; this handler does
        // not hide the warning.
        binding.btConfirmUseThisCode.setOnClickListener(v -> {
            if (onUseSelectedCodeToActivate != null) {
                if (currentSelectedCode != null) {
                    onUseSelectedCodeToActivate.call(currentSelectedCode);
                }
            }
        });

        // Initial state: table collapsed, filter off, warning hidden, with the toggle icon
        // matching the flag.
        toggleUsedCodes(false);
        showMyCodesOnly = false;
        binding.layoutUseCodeWarn.setVisibility(INVISIBLE);
        binding.ivToggleMineCodesOnly.setImageResource(R.drawable.toggle_off);
    }

    /**
     * true hides the show link and reveals the hide link, the filter toggle and the table; false
     * does the reverse, so exactly one of the two links is visible.
     */
    private void toggleUsedCodes(boolean show) {
        if (show) {
            binding.layoutActivateShowUsedCodes.setVisibility(GONE);
            binding.layoutActivateHideUsedCodes.setVisibility(VISIBLE);
            binding.layoutToggleMineCodesOnly.setVisibility(VISIBLE);
            binding.layoutCodes.setVisibility(VISIBLE);
        } else {
            binding.layoutActivateShowUsedCodes.setVisibility(VISIBLE);
            binding.layoutActivateHideUsedCodes.setVisibility(GONE);
            binding.layoutToggleMineCodesOnly.setVisibility(GONE);
            binding.layoutCodes.setVisibility(GONE);
        }

    }

    /**
     * Either action may be null, in which case its button click is ignored.
     */
    public void setActions(Action0 onGetAndActivateNow, Action1<ActivateCodeDTO> onUseSelectedCodeToActivate) {
        this.onGetAndActivateNow = onGetAndActivateNow;
        this.onUseSelectedCodeToActivate = onUseSelectedCodeToActivate;
    }

    /**
     * The unused count is the school code count minus the used count. With 10 school codes and 3
     * used, 7 shows in the grown color, the get button appears and the table starts collapsed.
     * With 10 and 10 the count is 0, shown in red: the button and both links are hidden and the
     * table is forced open, so only a used code can be chosen.
     */
    public void show(ActivateState activateState, List<ActivateCodeDTO> listUsedCodes) {
        binding.tvActivateDeviceInfo.setText(String.format(getContext().getString(R.string.login_activate_tips_device_info), activateState.getDeviceId()));
        int unActivateCodes = activateState.getSchoolCodes().size() - listUsedCodes.size();
        binding.tvUsedCount.setText("" + listUsedCodes.size());
        binding.tvUnusedCount.setText("" + unActivateCodes);
        if (unActivateCodes > 0) {
            binding.tvUnusedCount.setTextColor(getResources().getColor(R.color.grown));
            binding.btGetAndActivateNow.setVisibility(VISIBLE);
            binding.layoutActivateNoUnUsedCodes.setVisibility(GONE);
            toggleUsedCodes(false);
        } else {
            binding.tvUnusedCount.setTextColor(getResources().getColor(R.color.red));
            binding.btGetAndActivateNow.setVisibility(GONE);
            binding.layoutActivateNoUnUsedCodes.setVisibility(VISIBLE);
            binding.layoutActivateShowUsedCodes.setVisibility(GONE);
            binding.layoutActivateHideUsedCodes.setVisibility(GONE);
            binding.layoutToggleMineCodesOnly.setVisibility(VISIBLE);
            binding.layoutCodes.setVisibility(VISIBLE);
        }

        show(listUsedCodes);
    }

    /**
     * Both lists are replaced together. The filtered list keeps the entries whose activator uid
     * string equals AppContext.getUid(). The adapter is created and attached on the first call;
     * later calls only notify it.
     */
    private void show(List<ActivateCodeDTO> listUsedCodes) {
        if (listUsedCodes == null || listUsedCodes.isEmpty()) {
            this.listUsedCodes = new ArrayList<>();
            this.listMyUsedCodes = new ArrayList<>();
        } else {
            this.listUsedCodes = $.copyOf(listUsedCodes);
            this.listMyUsedCodes = $.filter(this.listUsedCodes, code -> code.getActivatedUid().toString().equals(AppContext.getUid()));
        }

        if (listCodesAdapter == null) {
            listCodesAdapter = new ListCodesAdapter();
            binding.lvCodes.setAdapter(listCodesAdapter);
        } else {
            listCodesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both fields are nulled, so a second call does nothing.
     */
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    /**
     * Holds no data of its own and reads the outer view's fields, so any change to them needs
     * notifyDataSetChanged.
     */
    class ListCodesAdapter extends BaseAdapter {
        /**
         * The time zone is fixed in the constructor, so shown times do not depend on the device's
         * zone setting.
         */
        private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        public ListCodesAdapter() {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        }

        @Override
        public int getCount() {
            return showMyCodesOnly ? listMyUsedCodes.size() : listUsedCodes.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return showMyCodesOnly ? listMyUsedCodes.get(position) : listUsedCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids change when the filter is toggled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated once and its ViewHolder is cached as the tag; recycled rows
            // reuse both.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.view_activate_code_details_row, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            ActivateCodeDTO code = (ActivateCodeDTO) getItem(position);

            viewHolder.tvCode.setText(code.getCode());
            viewHolder.tvDevice.setText(code.getActivatedDeviceId());
            viewHolder.tvActivator.setText("" + code.getActivatedUid());
            viewHolder.tvActivateTime.setText(dateFormat.format(code.getActivatedDate()));
            // Both branches set color and typeface because a recycled row keeps the styling of the
            // last code it showed.
            if (AppContext.getUid().equals(code.getActivatedUid().toString())) {
                viewHolder.tvActivator.setTextColor(Color.parseColor("#5C7E2B"));
                viewHolder.tvActivator.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                viewHolder.tvActivator.setTextColor(Color.parseColor("#8B5212"));
                viewHolder.tvActivator.setTypeface(Typeface.DEFAULT);
            }

            // The selected row is highlighted and its time text is hidden, with the use-this-code
            // layout shown in the same cell instead; the other branch restores every cell, so
            // recycling cannot leak the highlight.
            if (currentSelectedCode != null && currentSelectedCode.getId().equals(code.getId())) {
                viewHolder.tvCode.setBackgroundColor(Color.parseColor("#D1D887"));
                viewHolder.tvDevice.setBackgroundColor(Color.parseColor("#D1D887"));
                viewHolder.tvActivator.setBackgroundColor(Color.parseColor("#D1D887"));
                viewHolder.tvActivateTime.setVisibility(INVISIBLE);
                viewHolder.layoutUseThisCode.setBackgroundColor(Color.parseColor("#D1D887"));
                viewHolder.layoutUseThisCode.setVisibility(VISIBLE);
            } else {
                viewHolder.tvCode.setBackgroundColor(Color.parseColor("#F9EDCA"));
                viewHolder.tvDevice.setBackgroundColor(Color.parseColor("#F9EDCA"));
                viewHolder.tvActivator.setBackgroundColor(Color.parseColor("#F9EDCA"));
                viewHolder.tvActivateTime.setBackgroundColor(Color.parseColor("#F9EDCA"));
                viewHolder.tvActivateTime.setVisibility(VISIBLE);
                viewHolder.layoutUseThisCode.setVisibility(INVISIBLE);
            }

            // Listeners are set again on every bind so they capture this row's code; a row click
            // selects it and redraws all rows, which clears the earlier highlight.
            convertView.setOnClickListener(v -> {
                currentSelectedCode = code;
                notifyDataSetChanged();
            });

            // The row button only reveals the warning; the callback runs from the confirm button
            // in init, using currentSelectedCode.
            viewHolder.btUseThisCode.setOnClickListener(v -> {
                binding.layoutUseCodeWarn.setVisibility(VISIBLE);
            });
            return convertView;
        }

        /**
         * Every row has four cells built from the same cell layout, so each lookup goes first by
         * cell id and then by the shared inner id; the use button and its layout sit inside the
         * time cell.
         */
        class ViewHolder {
            FrameLayout layoutCode;
            FrameLayout layoutDevice;
            FrameLayout layoutActivator;
            FrameLayout layoutActivateTime;

            TextView tvCode;
            TextView tvDevice;
            TextView tvActivator;
            TextView tvActivateTime;

            FrameLayout layoutUseThisCode;
            Button btUseThisCode;

            ViewHolder(View view) {
                this.layoutCode = (FrameLayout) view.findViewById(R.id.cellCode).findViewById(R.id.layoutTableCell);
                this.layoutDevice = (FrameLayout) view.findViewById(R.id.cellDevice).findViewById(R.id.layoutTableCell);
                this.layoutActivator = (FrameLayout) view.findViewById(R.id.cellActivator).findViewById(R.id.layoutTableCell);
                this.layoutActivateTime = (FrameLayout) view.findViewById(R.id.cellActivateTime).findViewById(R.id.layoutTableCell);
                this.tvCode = (TextView) view.findViewById(R.id.cellCode).findViewById(R.id.tvTableCellText);
                this.tvDevice = (TextView) view.findViewById(R.id.cellDevice).findViewById(R.id.tvTableCellText);
                this.tvActivator = (TextView) view.findViewById(R.id.cellActivator).findViewById(R.id.tvTableCellText);
                this.tvActivateTime = (TextView) view.findViewById(R.id.cellActivateTime).findViewById(R.id.tvTableCellText);
                this.layoutUseThisCode = (FrameLayout) view.findViewById(R.id.cellActivateTime).findViewById(R.id.layoutUseThisCode);
                this.btUseThisCode = (Button) view.findViewById(R.id.cellActivateTime).findViewById(R.id.btUseThisCode);
            }
        }
    }

}
