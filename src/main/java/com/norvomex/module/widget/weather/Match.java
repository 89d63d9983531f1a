/*
 * Maps a numeric weather code to an icon resource for the widget, as a fixed lookup with one case
 * per code. Codes 0 through 47 pick the icon with the same number in its name. Any other value,
 * such as a negative code or 48, falls through to the icon numbered 32.
 */
package com.norvomex.module.widget.weather;

import android.content.Context;

public class Match {

	/**
	 * WeatherUpDateWidget parses the code from stored text before calling, so only integers arrive
	 * here; the default case handles numbers with no icon.
	 */
	public static int getWeatherIcon(Context context, int weatherNum) {

		// Each case returns directly, so nothing falls through to the next case; supporting a new
		// code needs both a new case and an icon resource with that number.
		switch (weatherNum) {
		case 0:
			return R.drawable.ivy_module_widget_weather_0;
		case 1:
			return R.drawable.ivy_module_widget_weather_1;
		case 2:
			return R.drawable.ivy_module_widget_weather_2;
		case 3:
			return R.drawable.ivy_module_widget_weather_3;
		case 4:
			return R.drawable.ivy_module_widget_weather_4;
		case 5:
			return R.drawable.ivy_module_widget_weather_5;
		case 6:
			return R.drawable.ivy_module_widget_weather_6;
		case 7:
			return R.drawable.ivy_module_widget_weather_7;
		case 8:
			return R.drawable.ivy_module_widget_weather_8;
		case 9:
			return R.drawable.ivy_module_widget_weather_9;
		case 10:
			return R.drawable.ivy_module_widget_weather_10;
		case 11:
			return R.drawable.ivy_module_widget_weather_11;
		case 12:
			return R.drawable.ivy_module_widget_weather_12;
		case 13:
			return R.drawable.ivy_module_widget_weather_13;
		case 14:
			return R.drawable.ivy_module_widget_weather_14;
		case 15:
			return R.drawable.ivy_module_widget_weather_15;
		case 16:
			return R.drawable.ivy_module_widget_weather_16;
		case 17:
			return R.drawable.ivy_module_widget_weather_17;
		case 18:
			return R.drawable.ivy_module_widget_weather_18;
		case 19:
			return R.drawable.ivy_module_widget_weather_19;
		case 20:
			return R.drawable.ivy_module_widget_weather_20;
		case 21:
			return R.drawable.ivy_module_widget_weather_21;
		case 22:
			return R.drawable.ivy_module_widget_weather_22;
		case 23:
			return R.drawable.ivy_module_widget_weather_23;
		case 24:
			return R.drawable.ivy_module_widget_weather_24;
		case 25:
			return R.drawable.ivy_module_widget_weather_25;
		case 26:
			return R.drawable.ivy_module_widget_weather_26;
		case 27:
			return R.drawable.ivy_module_widget_weather_27;
		case 28:
			return R.drawable.ivy_module_widget_weather_28;
		case 29:
			return R.drawable.ivy_module_widget_weather_29;
		case 30:
			return R.drawable.ivy_module_widget_weather_30;
		case 31:
			return R.drawable.ivy_module_widget_weather_31;
		case 32:
			return R.drawable.ivy_module_widget_weather_32;
		case 33:
			return R.drawable.ivy_module_widget_weather_33;
		case 34:
			return R.drawable.ivy_module_widget_weather_34;
		case 35:
			return R.drawable.ivy_module_widget_weather_35;
		case 36:
			return R.drawable.ivy_module_widget_weather_36;
		case 37:
			return R.drawable.ivy_module_widget_weather_37;
		case 38:
			return R.drawable.ivy_module_widget_weather_38;
		case 39:
			return R.drawable.ivy_module_widget_weather_39;
		case 40:
			return R.drawable.ivy_module_widget_weather_40;
		case 41:
			return R.drawable.ivy_module_widget_weather_41;
		case 42:
			return R.drawable.ivy_module_widget_weather_42;
		case 43:
			return R.drawable.ivy_module_widget_weather_43;
		case 44:
			return R.drawable.ivy_module_widget_weather_44;
		case 45:
			return R.drawable.ivy_module_widget_weather_45;
		case 46:
			return R.drawable.ivy_module_widget_weather_46;
		case 47:
			return R.drawable.ivy_module_widget_weather_47;
		// Codes outside 0 to 47 leave the switch here instead of returning, and reach the fallback
		// below.
		default:
			break;
		}
		// The fallback is the same icon as code 32, so code 32 and any unknown code look the same
		// on the widget.
		return R.drawable.ivy_module_widget_weather_32;
	}

}
