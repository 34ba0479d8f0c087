/*
 * String helpers: emptiness checks, stripping of line breaks, locale-aware formatting, an email
 * pattern test, and the angle between two coordinates.
 */
package com.brarano.app.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

		public static final Charset UTF8 = Charset.forName("UTF-8");

		public static String removeLineBreaks(String src) {
			String dest = "";
			if (src != null) {
				// Tabs are removed along with CR and LF; null input gives an empty string.
				Pattern p = Pattern.compile("\t|\r|\n");
				Matcher m = p.matcher(src);
				dest = m.replaceAll("");
			}
			return dest;
		}

		public static boolean isEmpty(String s) {
			if (TextUtils.isEmpty(s)) {
				return true;
			}
			return false;
		}

		public static String formatNumber(double value, int noPrecision) {
			// The four digit signs after the comma set a grouping size of four. With the locale's
			// separators, 123456.789 and 2 digits formats as "12,3456.79" in English.
			String sFormat = ",###0.";
			if (noPrecision > 0) {
				for (int i = 0; i < noPrecision; i++) {
					sFormat = sFormat + "0";
				}

				DecimalFormat format = (DecimalFormat) NumberFormat
						.getNumberInstance(LocaleDefaults.getLocale());
				format.applyPattern(sFormat);
				return format.format(value);
			} else {
				// Zero or negative precision truncates toward zero with no grouping: 1234.9 gives
				// "1234" and -2.7 gives "-2".
				int nValue = (int) value;
				return nValue + "";
			}
		}

		public static boolean isNullOrEmpty(String str) {
			if (str == null || TextUtils.isEmpty(str)) {
				return true;
			}
			return false;
		}
		
		public static boolean isNullString(String str) {
			if (TextUtils.isEmpty(str)) {
				return true;
			}
			
			String strInput = str.trim();
			
			if(strInput.equals("null") || strInput.equals("\"null\"") | strInput.equals("”null“")
					| strInput.equals("'null'") | strInput.equals("’null‘")){//包含半角双引号 中文全角双引号 半角单引号 中文全角单引号
				return true;
			}
			return false;
		}

		public static boolean isValidEmail(String email) {
			String expression = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
			return Pattern.matches(expression, email);
		}

		public static String format2(String sFormat,Object... args){
			return String.format(LocaleDefaults.getLocale(), sFormat, args);
		}

		public static String format3(Locale locel,String sFormat,Object... args){
			return String.format(locel, sFormat, args);
		}

		public static double getDistance(double lat1, double lng1, double lat2, double lng2){
			// Returns 0 whenever either longitude is exactly 0, whatever the latitudes are.
			if(lng1 == 0 || lng2 == 0)
				return 0 ;
			double radLat1 = lat1 * Math.PI / 180.0 ;
			double radLat2 = lat2 * Math.PI / 180.0 ;
			double a = radLat1 - radLat2 ;
			double b = lng1 * Math.PI / 180.0 - lng2 * Math.PI / 180.0 ;
			double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
					+ Math.cos(radLat1) * Math.cos(radLat2)
					* Math.pow(Math.sin(b / 2), 2)));
			// The result is the central angle in radians on a unit sphere, not a length. For
			// example, (0,1) to (0,2) gives π/180 ≈ 0.01745; multiply by a radius to get a
			// distance.
			return distance ;
		}

	}
