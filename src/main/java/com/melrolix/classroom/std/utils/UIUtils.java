/*
 * Static UI helpers. They wrap @name mentions in coloured font tags for HTML text, restrict an
 * account input field to a fixed character set, map screen density to a resource bucket name, and
 * route a video URL through the app's cache proxy.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIUtils {
    public static final String TAG = "Xiaoxin-UIUtils";

    public static String highlightAtName(String str) {
        // 注意这里增加了接连关系 + ，来保证: @hello @world 被识别成两个
        Pattern p = Pattern.compile("(@\\w+)");
        Matcher m = p.matcher(str);
        StringBuffer sb = new StringBuffer();

        String color = "#4E95AB";
        String pre = "<font color=\"" + color + "\">";
        String end = "</font>";

        while (m.find())
            m.appendReplacement(sb, pre + m.group(1) + end);
        // Copies the text after the last match; without this call the tail would be lost.
        m.appendTail(sb);

        return sb.toString();
    }

    /**
     * 登录页面使用,输入帐号时过滤输入框中的文字,只允许输入数字,字母,"_","@","."和"-"
     */
    private static final String digits = "1234567890QAZWSXEDCRFVTGBYHNUJMIKOLPqazwsxedcrfvtgbyhnujmikolp_@.-";

    /**
     * setFilters replaces any filters already on the view with this single filter.
     */
    public static void registAccountFilter(TextView view) {

        InputFilter[] filters = new InputFilter[] { new InputFilter() {// 代码中为它指定过滤器

                    @Override
                    public CharSequence filter(CharSequence source, int start,
                            int end, Spanned dest, int dstart, int dend) {
                        String sourceText = source.toString();
                        // A multi-character insert, such as a paste, is accepted whole or rejected
                        // whole; one bad character drops all of it.
                        if (sourceText.length() > 1) {//处理拷贝粘贴，只允许粘贴符合要求的文字
                            boolean valid = true;
                            for (int i = 0; i < sourceText.length(); i++) {
                                String ele = sourceText.substring(i, i + 1);
                                if (!digits.contains(ele)) {
                                    valid = false;
                                    break;
                                } 
                            }
                            if (valid) {//如果符合要求则放心返回
                                return source;
                            } 
                        } else {//拦截图片时,由于图片是多哥字符,如果在这里查看每个字符是否符合要求就不会处理图片,目前只是处理单个文字的合法性
                            // An empty source, as in a deletion, passes here because every string
                            // contains the empty string.
                            if (digits.contains(sourceText)) {//数字和字母都放行
                                return source;
                            }
                        }
                        //弹出一个toast
                        OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_login_warn_invalid_account_input);
                        // Returning an empty string cancels the insert.
                        return "";
                    } 
                } 
        };
        view.setFilters(filters);
    }

    public static String currDeviceResolution(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Exact float comparisons: only 0.75 and 1 map to mdpi, and every other density, listed or
        // not, yields xhdpi.
        if (density == 3) {
            return "xhdpi";
        } else if (density == 2) {
            return "xhdpi";
        } else if (density == 1.5) {
            return "xhdpi";
        } else if (density == 0.75f) {
            return "mdpi";
        } else if (density == 1f) {
            return "mdpi";
        }

        return "xhdpi";
    }

    /**
     * 读取视频文件时:
     * 需要给视频的url进行一次转换,转换在app内启动的http服务上,cache将使用它来缓存视频
     */
    public static String getCachedUrl(String url) {
        String newUrl;
        // Null passes through without touching the proxy.
        if (url == null) {
            newUrl = null;
        } else {
            AppContext appCtx = AppContext.getInstance();
            newUrl = appCtx.getVideoCacheProxy().getProxyUrl(url);

            Log.i(TAG, String.format("url is: %s, cached url is: %s ", url, newUrl));
        }
        return newUrl;
    }

}
