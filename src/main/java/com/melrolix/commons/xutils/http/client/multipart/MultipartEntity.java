package com.melrolix.commons.xutils.http.client.multipart;

import com.melrolix.commons.xutils.http.callback.RequestCallBackHandler;

/**
 * A multipart form upload. Its parts share one CallBackInfo, through which the bytes written so
 * far are reported against the total.
 */
public class MultipartEntity {

    public static class CallBackInfo {
        public static final CallBackInfo DEFAULT = new CallBackInfo();
        public RequestCallBackHandler callBackHandler = null;
        public long totalLength = 0;
        public long pos = 0;

        /**
         * Reports the progress; false when the handler asks to stop.
         */
        public boolean doCallBack(boolean forceUpdate) {
            if (callBackHandler != null) {
                return callBackHandler.updateProgress(totalLength, pos, forceUpdate);
            }
            return true;
        }
    }
}
