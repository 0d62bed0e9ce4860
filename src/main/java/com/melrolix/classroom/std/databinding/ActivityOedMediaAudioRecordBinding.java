/*
 * Binds the activity_oed_media_audio_record layout, which has no variables and no observed fields.
 * It gives direct access to the recording panel, the two status texts, the volume row with its
 * seven indicator images, and the recorder view. The constructor picks out the views by id, stores
 * the binding on the root and marks a full rebind. Since nothing is bound to data, executeBindings
 * only clears the dirty state, and hasPendingBindings is false after it runs.
 */
package com.melrolix.classroom.std.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrolix.classroom.std.view.media.OEdAudioRecorderView;
import com.melrolix.commons.widget.OEdTextView;

public class ActivityOedMediaAudioRecordBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The twelve views with ids take slots 1 to 12, and slot 0 is the tagged
        // root, which gives the 13 slots mapped in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.layoutRecording, 1);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRecording, 2);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.tvRecordingTimeLeft, 3);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.layoutVolume, 4);
        // Indicators are listed from 7 down to 1, so indicator 7 gets slot 5 and indicator 1 gets
        // slot 11. The field assignments below read the same reversed slots.
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivVoiceIndicator7, 5);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivVoiceIndicator6, 6);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivVoiceIndicator5, 7);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivVoiceIndicator4, 8);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivVoiceIndicator3, 9);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivVoiceIndicator2, 10);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.ivVoiceIndicator1, 11);
        sViewsWithIds.put(com.melrolix.classroom.std.R.id.recorder, 12);
    }
    // views
    public final ImageView ivVoiceIndicator1;
    public final ImageView ivVoiceIndicator2;
    public final ImageView ivVoiceIndicator3;
    public final ImageView ivVoiceIndicator4;
    public final ImageView ivVoiceIndicator5;
    public final ImageView ivVoiceIndicator6;
    public final ImageView ivVoiceIndicator7;
    public final FrameLayout layoutRecording;
    public final FrameLayout layoutRoot;
    public final LinearLayout layoutVolume;
    public final OEdAudioRecorderView recorder;
    public final OEdTextView tvRecording;
    public final OEdTextView tvRecordingTimeLeft;

    /**
     * Starts with every bit set until the constructor's invalidateAll sets the single flag 0x1.
     * Every access holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    public ActivityOedMediaAudioRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, because nothing in this layout is bound to a variable.
        super(bindingComponent, root, 0);
        // Fills 13 slots from the root's tag and from the id table above. Each view keeps the slot
        // index listed there.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivVoiceIndicator1 = (ImageView) bindings[11];
        this.ivVoiceIndicator2 = (ImageView) bindings[10];
        this.ivVoiceIndicator3 = (ImageView) bindings[9];
        this.ivVoiceIndicator4 = (ImageView) bindings[8];
        this.ivVoiceIndicator5 = (ImageView) bindings[7];
        this.ivVoiceIndicator6 = (ImageView) bindings[6];
        this.ivVoiceIndicator7 = (ImageView) bindings[5];
        this.layoutRecording = (FrameLayout) bindings[1];
        this.layoutRoot = (FrameLayout) bindings[0];
        // Only the root was found by tag. Clearing it makes a repeat bind() on this same view fail
        // the tag check.
        this.layoutRoot.setTag(null);
        this.layoutVolume = (LinearLayout) bindings[4];
        this.recorder = (OEdAudioRecorderView) bindings[12];
        this.tvRecording = (OEdTextView) bindings[2];
        this.tvRecordingTimeLeft = (OEdTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the only flag rather than ORing it in, so a pending rebind is recorded
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variable ids belong to this layout, so every id is refused and nothing is stored.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change event can mark this binding dirty. Only
        // invalidateAll does.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock is the only work, since no view takes a bound
            // value.
            mDirtyFlags = 0;
        }
    }
    public static ActivityOedMediaAudioRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedMediaAudioRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOedMediaAudioRecordBinding>inflate(inflater, com.melrolix.classroom.std.R.layout.activity_oed_media_audio_record, root, attachToRoot, bindingComponent);
    }
    public static ActivityOedMediaAudioRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedMediaAudioRecordBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then wraps the result through bind(), so
        // the root-tag check applies.
        return bind(inflater.inflate(com.melrolix.classroom.std.R.layout.activity_oed_media_audio_record, null, false), bindingComponent);
    }
    public static ActivityOedMediaAudioRecordBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOedMediaAudioRecordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view carrying this layout's root tag. Any other view, or one already
        // bound and so left untagged, leads to an exception.
        if (!"layout/activity_oed_media_audio_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOedMediaAudioRecordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
