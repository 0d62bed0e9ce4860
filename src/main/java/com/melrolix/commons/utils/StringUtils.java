/*
 * Static string helpers: null-aware comparison and blank checks, truncation and padding, joining,
 * pattern checks for email, phone and numeric ids, a URL character escaper, and date and number
 * formatting. Padding and joining write into one shared static StringBuilder, so those methods
 * synchronize on the class and clear the builder first.
 */
package com.melrolix.commons.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
	public static final String CONCAT_STR = "###";

	public static final int PREFIX = 0;

	public static final int SUFFIX = 1;

	public static final String MASK = "...";

	public static final String dateFormatter = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Shared by extendString and both concat overloads; it is only touched inside methods
	 * synchronized on StringUtils.class.
	 */
	private static StringBuilder sb = new StringBuilder();

	private static final String REGEXP_CHINESE = "^[\\u0391-\\uFFE5]+$";

	private static final String REGEX_EMAIL = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

	private static final String REGEX_TEL = "^1[3578]\\d{9}$";

	/**
	 * Returns true when the object is null.
	 */
	public static boolean isEmpty(Object obj)
	{
		// Only null counts as empty, so an empty suffix in cutString is kept: cutString("abcdef",
		// 3, "") gives "abc".
		return obj == null;
	}

	/**
	 * Returns the sequence without its trailing whitespace; null yields an empty string.
	 */
	public static CharSequence trimTrailingWhitespace(CharSequence source)
	{

		if (source == null)
			return "";

		// i ends on the last non-whitespace index, or -1 when every character is whitespace, which
		// gives an empty result.
		int i = source.length();

		// loop back to the first non-whitespace character
		while (--i >= 0 && Character.isWhitespace(source.charAt(i)))
		{
		}
		return source.subSequence(0, i + 1);
	}

	// Returns true if the string is null, empty or only whitespace.
	public static final boolean isNullOrWhiteSpaces(String s)
	{
		// trim() strips every character up to U+0020, so control characters count as blank here,
		// unlike isValidInput.
		return ((s == null) || s.isEmpty() || (s.trim().length() == 0));
	}

	// String comparison: Return true when null equals null, otherwise call
	// equals.
	public static final boolean equals(String val1, String val2)
	{
		return (val1 == null && val2 == null) || (val1 != null && val2 != null && val1.equals(val2));
	}

	// String comparison ignoring case: Return true when null equals null,
	// otherwise call equalsIgnoreCase.
	public static final boolean equalsIgnoreCase(String val1, String val2)
	{
		return (val1 == null && val2 == null) || (val1 != null && val2 != null && val1.equalsIgnoreCase(val2));
	}

	/**
	 * Returns true if the input contains a character other than space, tab, CR or LF.
	 * 
	 * @param strInput
	 *            String
	 * 
	 * @return boolean
	 */
	public static boolean isValidInput(String strInput)
	{
		boolean result = false;
		if (strInput == null || "".equals(strInput))
		{
			return false;
		}
		for (int i = 0; i < strInput.length(); i++)
		{
			char temp = strInput.charAt(i);
			if (temp == ' ' || temp == '\t' || temp == '\r' || temp == '\n')
			{
				continue;
			}
			else
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public static String cutString(String str, int len)
	{
		return cutString(str, len, null);
	}

	public static String cutString(String str, int len, String suffix)
	{
		if (StringUtils.isEmpty(suffix))
			suffix = StringUtils.MASK;
		// str must not be null; cutString("abcdef", 3) gives "abc...", and strings of length len
		// or less come back unchanged.
		if (str.length() > len)
		{
			str = str.substring(0, len).concat(suffix);
		}
		return str;
	}

	public static String extendString(String str, int len, int type)
	{
		return StringUtils.extendString(str, len, null, type, false);
	}

	public static String extendString(String str, int len, int type, boolean iterativeControl)
	{
		return StringUtils.extendString(str, len, null, type, iterativeControl);
	}

	/**
	 * count is a number of fillStr copies: without iterativeControl it tops str up to finalLength,
	 * so ("7", 3, "0", PREFIX) gives "007" and SUFFIX gives "700"; with iterativeControl it always
	 * adds finalLength copies, so "7" becomes "0007". A fill longer than one character can
	 * overshoot finalLength.
	 */
	public synchronized static String extendString(String str, int finalLength, String fillStr, int extentType, boolean iterativeControl)
	{
		if (StringUtils.isEmpty(fillStr))
			fillStr = "0";
		int count = 0;
		if (iterativeControl)
		{
			count = finalLength;
		}
		else
		{
			if (str.length() >= finalLength)
				return str;
			count = finalLength - str.length();
		}
		sb = sb.delete(0, sb.length());
		for (int i = 0; i < count; i++)
		{
			sb.append(fillStr);
		}
		if (extentType == PREFIX)
		{
			sb = sb.append(str);
		}
		else if (extentType == SUFFIX)
		{
			sb = sb.insert(0, str);
		}
		str = sb.toString();
		return str;
	}

	public static String extendStringPrefix(String str, int finalLength, String fillStr)
	{
		return StringUtils.extendString(str, finalLength, fillStr, PREFIX, false);
	}

	public static String extendStringPrefix(String str, int finalLength, String fillStr, boolean iterativeControl)
	{
		return StringUtils.extendString(str, finalLength, fillStr, PREFIX, iterativeControl);
	}

	public static String extendStringPrefix(String str, int extendLen)
	{
		return StringUtils.extendString(str, extendLen, null, PREFIX, false);
	}

	public static String extendStringPrefix(String str, int extendLen, boolean iterativeControl)
	{
		return StringUtils.extendString(str, extendLen, null, PREFIX, iterativeControl);
	}

	public static String extendStringSuffix(String str, int finalLength, String fillStr)
	{
		return StringUtils.extendString(str, finalLength, fillStr, SUFFIX, false);
	}

	public static String extendStringSuffix(String str, int finalLength, String fillStr, boolean iterativeControl)
	{
		return StringUtils.extendString(str, finalLength, fillStr, SUFFIX, iterativeControl);
	}

	public static String extendStringSuffix(String str, int extendLen)
	{
		return StringUtils.extendString(str, extendLen, null, SUFFIX, false);
	}

	public static String extendStringSuffix(String str, int extendLen, boolean iterativeControl)
	{
		return StringUtils.extendString(str, extendLen, null, SUFFIX, iterativeControl);
	}

	public synchronized static String concat(Object[] strArray)
	{
		clearStringBuilder();
		// Null items are skipped with nothing between the rest; a null array gives an empty
		// string.
		if (!StringUtils.isEmpty(strArray))
		{
			for (Object str : strArray)
			{
				if (str != null)
				{
					sb.append(str.toString());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Each non-null item gets a separator in front and the first one is cut off: ["a", null, "b"]
	 * with "," builds ",a,b" and returns "a,b". Null or all-null arrays give "".
	 */
	public synchronized static String concat(Object[] strArray, String separator)
	{
		String str = "";
		if (!StringUtils.isEmpty(strArray))
		{
			clearStringBuilder();
			for (Object object : strArray)
			{
				if (object != null)
				{
					sb.append(separator).append(object.toString());
				}
			}
			str = sb.length() > 0 ? sb.substring(String.valueOf(separator).length()) : "";
		}
		return str;
	}

	public static String getUUID()
	{
		UUID key = UUID.randomUUID();
		// Dropping the four hyphens leaves 32 hex digits.
		String str = key.toString().replaceAll("-", "");
		return str;
	}

	private final static synchronized void clearStringBuilder()
	{
		sb = sb.delete(0, sb.length());
	}

	/**
	 * 在截取点前插入字符串
	 */
	public static String joinAtPoint(String str, String pointcut, String joinStr)
	{
		// pointcut is a regular expression such as "[?]", whose brackets are stripped to get the
		// literal text put back: ("a?b", "[?]", "X") gives "aX?b". Only the first two parts are
		// kept, and str must contain pointcut.
		String[] spilt = str.split(pointcut);
		String pointStr = pointcut.replace("[", "").replace("]", "");
		return StringUtils.concat(new Object[] { spilt[0], joinStr, pointStr, spilt[1] });
	}

	/**
	 * 判断一个字符串是否是json字符串
	 */
	public static boolean isJson(String str)
	{
		if (StringUtils.isEmpty(str))
			return false;

		// Only the first character is checked, so "{oops" also counts as JSON.
		return str.startsWith("{") || str.startsWith("[");
	}

	/**
	 * 去除字符串中的表情
	 */
	public static String replaceFaceImage(String str)
	{
		if (StringUtils.isEmpty(str))
		{
			str = "";
		}
		else
		{
			// Removes every token such as "[em:12:]"; null input becomes an empty string.
			String regex = "\\[em:\\d+:\\]";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(str);
			if (m.find())
			{
				str = str.replaceAll(regex, "");
			}
		}
		return str;
	}

	public static String encodeURL(String str)
	{
		if (!isEmpty(str))
		{
			StringBuffer sb = new StringBuffer();
			sb.ensureCapacity(str.length() * 6);
			for (int i = 0; i < str.length(); i++)
			{
				char c = str.charAt(i);
				String unicode = null;
				// Characters below 256 become "%" plus two zero-padded hex digits and others "%u"
				// plus hex; URLEncoder then escapes the "%", so 'A' becomes "%41" and finally
				// "%2541".
				if (c < 256)
				{
					unicode = "%";
					if (c < 16)
					{
						unicode += "0";
						unicode += Integer.toString(c, 16);
					}
					else
					{
						unicode += Integer.toString(c, 16);
					}
				}
				else
				{
					unicode = "%u";
					unicode += Integer.toString(c, 16);
				}
				try
				{
					sb.append(URLEncoder.encode(unicode, "utf-8"));
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					sb.append(unicode);
				}
			}
			str = sb.toString();
			// The tag parameter is appended unless already present; even an empty input gets it.
			if (!str.contains("_app_encoding_tag_"))
			{
				str += "&_app_encoding_tag_=1";
			}
		}
		return str;
	}

	/**
	 * 是否全部是汉字
	 */
	public static boolean isChineseStr(String str)
	{

		// The anchored pattern needs at least one character, each within U+0391 to U+FFE5, so an
		// empty string fails.
		return RegexpUtil.isMatch(str, REGEXP_CHINESE);
	}

	public static String secondsToString(int second)
	{
		// Only seconds are padded: 125 gives "2:05" and 3725 gives "62:05".
		String minute = (second / 60) + ":";
		int s = second % 60;
		String ss = (s < 10) ? "0" + s : s + "";
		String fenString = minute + ss;
		return fenString;
	}

	public static boolean isEmail(String email)
	{
		if (email == null || email.trim().length() == 0)
			return false;
		// Pattern.matches must cover the whole string; whitespace-only input is rejected before
		// matching.
		return Pattern.matches(REGEX_EMAIL, email);
	}

	public static boolean isPhone(String mobile)
	{
		if (mobile == null || mobile.trim().length() == 0)
			return false;
		// Accepts exactly 11 digits: 1, then 3, 5, 7 or 8, then nine more.
		return Pattern.matches(REGEX_TEL, mobile);
	}

	public static boolean verfySchoolId(String schoolId)
	{
		boolean bResult = false;

		if (!isEmpty(schoolId))
		{
			// A non-numeric id is not valid.
			try {
				// Zero and up pass; "-1", "", "12a" and out-of-range numbers fail through the sign
				// check or the catch.
				if (Long.parseLong(schoolId) >= 0)
				{
					bResult = true;
				}
			} catch (NumberFormatException e) {
				bResult = false;
			}
		}
		return bResult;
	}

	public static float conversionPointSeven(float upFlow, float maxFlow)
	{
		// Locale.US keeps a dot for parseFloat; 1 and 3 format as " 0.3333333%", and stripping the
		// percent sign and padding yields 0.3333333, rounded to seven places.
		String str = String.format(Locale.US, "%10.7f%%", (double) upFlow / maxFlow);
		str = str.substring(0, str.lastIndexOf("%"));
		return Float.parseFloat(str.trim());

	}

	public static String getRightUrl(String url)
	{
		if (!url.contains("http://") && !url.contains("https://"))
			return "http://" + url;
		return url;
	}

	public static String dateToString(Date date)
	{
		return dateToString(date, dateFormatter);
	}

	public static String dateToString(Date date, String fomatter)
	{
		// A fresh SimpleDateFormat per call uses the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(fomatter);
		String ctime = formatter.format(date);

		return ctime;
	}

	/**
	 * Replaces {0}, {1}, ... with the given arguments, e.g.
	 * StringUtils.format("{0} and {1}", "a", "b") returns "a and b".
	 */
	public static String format(String template, Object... args)
	{
		int k = 0;
		for (Object arg : args)
		{
			// Each "{k}" is replaced wherever it appears; unused placeholders stay as written, and
			// a null argument throws.
			template = template.replace("{" + k++ + "}", arg.toString());
		}
		return template;
	}

	public static String trim(String orgStr)
	{
		return trim(orgStr, "", "");
	}

	public static String trim(String orgStr, String trimStart, String trimEnd)
	{
		// Empty delimiters return the input as is, so trim("  a ") keeps its spaces, while
		// trim("[abc]", "[", "]") gives "abc".
		if (StringUtils.isNullOrWhiteSpaces(orgStr))
			return "";
		else if (isNullOrWhiteSpaces(trimStart) || isNullOrWhiteSpaces(trimEnd))
			return orgStr;
		else if (!orgStr.startsWith(trimStart) || !orgStr.endsWith(trimEnd))
			return orgStr;
		else
			return orgStr.substring(trimStart.length(), orgStr.length() - trimEnd.length());

	}
}
