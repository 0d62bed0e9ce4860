/*
 * Runs on the given Looper and passes each message to the StatLbsClient according to its what
 * code. Codes 0 and 2 pass msg.obj cast to an option type, code 1 unpacks a JSONObject, and codes
 * 3 and 4 make calls with no arguments. Any other code goes to the default Handler.
 */
package com.tencent.stat.lbs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class LocationHandler extends Handler {
    final StatLbsClient client;

    public LocationHandler(StatLbsClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        StatLbsClient.g.d("LocationHandler>>handleMessage msg:" + msg);
        JSONObject msgObj;
        switch (msg.what) {
            case 0:
                StatLbsClient.access$4700(this.client, (StatLbsClearOption) msg.obj);
                return;
            case 1:
                try {
                    // Requires a JSONObject: "user" is read with get, which throws JSONException
                    // if the key is absent, while "option" uses opt and yields null.
                    msgObj = (JSONObject) msg.obj;
                    this.client.a((StatUser) msgObj.get("user"), (StatLbsRegisterOption) msgObj.opt("option"));
                    return;
                } catch (JSONException e) {
                    StatLbsClient.g.w(e);
                    return;
                }
            case 2:
                StatLbsClient.access$4800(this.client, (StatLbsRequestOption) msg.obj);
                return;
            case 3:
                this.client.g();
                return;
            case 4:
                this.client.j();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
