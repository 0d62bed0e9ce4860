/*
 * Fragment base class whose service lookups all go through the hosting activity, which must be
 * both an Activity and ISvcAware; the three resource-service getters each chain through
 * getApiService. When it starts another activity, it adds the boolean extra
 * "intent_use_master_api" to the intent, so the current service choice travels to the launched
 * screen.
 */
package com.melrolix.classroom.std.view;

import android.app.Activity;
import android.content.Intent;

import com.melrolix.classroom.std.resource.FleafService;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.classroom.std.resource.RayService;
import com.melrolix.classroom.std.view.base.ISvcAware;
import com.melrolix.classroom.std.view.base.OEdFragment;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.service.ApiService;

public class OEdSvcAwareBaseFragment<TActivity extends Activity & ISvcAware> extends
        OEdFragment<TActivity> implements ISvcAware {
    public ApiService getApiService() {
        return getOwnActivity().getApiService();
    }

    public FleafService getFleafService() {
        return getApiService().getFleafService();
    }

    public FleafServiceJackson fleafServiceJackson() {
        return getApiService().getFleafServiceJackson();
    }

    public RayService getRayService() {
        return getApiService().getRayService();
    }

    public ApiClient.ServiceType getServiceType() {
        return getOwnActivity().getServiceType();
    }

    @Override
    public final String getApiHost() {
        return getOwnActivity().getApiHost();
    }

    public final void startSvcAwareActivity(Intent intent) {
        // The flag is true only when getServiceType() equals svcMaster. Because equals is called
        // on the constant, a null service type gives false rather than throwing.
        startSvcAwareActivity(intent, ApiClient.ServiceType.svcMaster.equals(getServiceType()));
    }

    public void startSvcAwareActivity(Intent intent, boolean useMasterApi) {
        intent.putExtra("intent_use_master_api", useMasterApi);
        startActivity(intent);
    }

    @Override
    public void startSvcAwareActivityForResult(Intent intent, int reqCode) {
        // The flag follows the same rule as the one-argument startSvcAwareActivity, but callers
        // cannot override it here.
        intent.putExtra("intent_use_master_api", ApiClient.ServiceType.svcMaster.equals(getServiceType()));
        startActivityForResult(intent, reqCode);
    }
}
