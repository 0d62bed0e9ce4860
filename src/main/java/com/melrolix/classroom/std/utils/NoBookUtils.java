/*
 * Rewrites web URLs whose host equals NOBOOK_DOMAIN into a signed autologin URL that carries the
 * original as an encoded redirect. buildRedirectUrl checks the host, takes the first path segment
 * as the subject key and passes it to buildUrl. buildUrl maps the key through subjectMap and signs
 * uid, subject and a timestamp with MD5. A URL that fails any step comes back unchanged.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class NoBookUtils {

    private static final String NOBOOK_BASE_URL = "https://res-api.nobook.com/api/login/autologin?";
    private static final String NOBOOK_DOMAIN = "school.nobook.com";
    private static final Pattern WEB_URL_PATTERN = Pattern.compile("(https?://)([^:^/]*)(:\\d*)?(.*)?");
    /**
     * Captures the first path segment: "/wuli/a/b.html" captures "wuli", the key looked up in
     * subjectMap.
     */
    private static final Pattern NOBOOK_SUBJECT_PATTERN = Pattern.compile("/([^/]*)/");

    private static final Map<String, String> subjectMap;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("wuli", "phy");
        map.put("huaxue", "chem");
        subjectMap = Collections.unmodifiableMap(map);
    }

    private NoBookUtils() {
    }

    /**
     * Matches with find and compares the host ignoring case; input without an http or https scheme
     * gives false.
     */
    public static boolean isNoBookResource(String url) {
        Matcher matcher = WEB_URL_PATTERN.matcher(url);
        if (matcher.find()) {
            String domain = matcher.group(2);
            return domain.equalsIgnoreCase(NOBOOK_DOMAIN);
        }

        return false;
    }

    public static String buildRedirectUrl(String url) {
        if (isNoBookResource(url)) {
            Matcher webUrlMatcher = WEB_URL_PATTERN.matcher(url);
            // This cannot fail, since isNoBookResource just matched the same string. Example: the
            // path "/huaxue/x.html" yields subject "huaxue", while "/x.html" has no second slash,
            // so that URL is returned unchanged.
            webUrlMatcher.find();
            String urlPath = webUrlMatcher.group(4);
            Matcher subjectMatcher = NOBOOK_SUBJECT_PATTERN.matcher(urlPath);
            if (subjectMatcher.find()) {
                String subject = subjectMatcher.group(1);
                return buildUrl(subject, url);
            }
        }

        return url;
    }

    private static String buildUrl(String subject, final String url) {

        String modSubject = subjectMap.get(subject);
        // Unknown subjects default to "phy", and so does the empty first segment of a path like
        // "//a".
        if (StringUtils.isEmpty(modSubject)) {
            modSubject = "phy";
        }

        final String uid = AppContext.getUid();
        // Seconds since the epoch. The digest input joins app id, app key, subject, timestamp and
        // uid in this order without separators, so reordering changes the sign.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder builderSignKey = new StringBuilder();
        builderSignKey.append("<NOBOOK_APP_ID>")
                .append("<NOBOOK_APP_KEY>")
                .append(modSubject)
                .append(timestamp)
                .append(uid);

        final String sign = MD5Utils.encode(builderSignKey.toString());
        StringBuilder builder = new StringBuilder();
        builder.append(NOBOOK_BASE_URL)
                .append("appid=").append("<NOBOOK_APP_ID>")
                .append("&uid=").append(uid)
                .append("&subject=").append(modSubject)
                .append("&timestamp=").append(timestamp)
                .append("&sign=").append(sign)
                .append("&redirect=").append(encodeUrl(url));

        return builder.toString();
    }

    private static String encodeUrl(String value) {
        try {
            // Percent-encoding keeps the redirect's ':', '/', '?' and '&' from splitting the outer
            // query. UTF-8 is a required charset, so the catch should not run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
