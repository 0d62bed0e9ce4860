/*
 * Reads an HTTP entity body into a String in the given charset. It reports progress to a
 * RequestCallBackHandler after each block read, and the handler can cancel the read by returning
 * false.
 */
package com.melrolix.commons.xutils.http.callback;

import com.melrolix.commons.xutils.util.IOUtils;
import com.melrolix.commons.xutils.util.OtherUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;

public class StringDownloadHandler {

    public String handleEntity(HttpEntity entity, RequestCallBackHandler callBackHandler, String charset) throws IOException {
        // A null entity yields null, and the handler is never called.
        if (entity == null) return null;

        long current = 0;
        // getContentLength is negative when the length is unknown, and that value is passed to the
        // handler unchanged.
        long total = entity.getContentLength();
        // This is a forced first report. If the handler refuses, nothing is read and null is
        // returned.
        if (callBackHandler != null && !callBackHandler.updateProgress(total, current, true)) {
            return null;
        }

        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
            char[] buffer = new char[4096];
            int length;
            while ((length = reader.read(buffer)) != -1) {
                // Read in blocks rather than lines, so line terminators are kept.
                String block = new String(buffer, 0, length);
                sb.append(block);
                // current grows by OtherUtils.sizeOfString of each block in the given charset, not
                // by the char count.
                current += OtherUtils.sizeOfString(block, charset);
                if (callBackHandler != null && !callBackHandler.updateProgress(total, current, false)) {
                    // Cancelling mid-read returns the text gathered so far rather than null. The
                    // finally block still closes the stream.
                    return sb.toString();
                }
            }
            if (callBackHandler != null) {
                // A final forced report is sent once the stream is exhausted.
                callBackHandler.updateProgress(total, current, true);
            }
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        return sb.toString();
    }
}
