package com.melrolix.classroom.std.view.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.service.ApiService;

/**
 * FrameLayout whose service calls go to the activity (or other context) it was created with. The
 * context must be an ISvcAware, so a view inflated from XML needs such an activity as its context.
 */
public class SvcAwareFrameLayout<T extends Context & ISvcAware> extends FrameLayout implements ISvcAware {

    private final T ownContext;

    public SvcAwareFrameLayout(T context) {
        super(context);
        this.ownContext = context;
    }

    public SvcAwareFrameLayout(T context, AttributeSet attrs) {
        super(context, attrs);
        this.ownContext = context;
    }

    public SvcAwareFrameLayout(T context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ownContext = context;
    }

    public T getOwnContext() {
        return ownContext;
    }

    @Override
    public ApiClient.ServiceType getServiceType() {
        return ownContext.getServiceType();
    }

    @Override
    public ApiService getApiService() {
        return ownContext.getApiService();
    }

    @Override
    public String getApiHost() {
        return ownContext.getApiHost();
    }

    @Override
    public void startSvcAwareActivity(Intent intent) {
        ownContext.startSvcAwareActivity(intent);
    }

    @Override
    public void startSvcAwareActivityForResult(Intent intent, int requestCode) {
        ownContext.startSvcAwareActivityForResult(intent, requestCode);
    }
}
