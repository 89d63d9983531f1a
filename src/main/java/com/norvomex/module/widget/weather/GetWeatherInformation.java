/*
 * Builds a string map of city, icon code, temperature and condition from the weather list stored
 * under "current", or from fixed defaults when nothing is stored.
 */
package com.norvomex.module.widget.weather;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetWeatherInformation {

	public static Map<String, String> getWeatherMap(Context context) {
		List<String> list = SharedPrefsStrListUtil.getStringList(context, "current");
		String city = "Cabbana";
		String icon = "1";
		String temp = "24";
		String condition = "Sunny";
		if (list != null && list.size() > 0) {
			// Entry 1 holds "icon-temp-condition", so "3-20-Rain" gives icon "3", a temperature
			// converted from "20" and condition "Rain"; the degree sign is added afterwards, to
			// defaults too.
			String[] w_info = list.get(1).split("-");
			city = list.get(0);
			icon = w_info[0];
			temp = Util.celsiusToFahrenheit(w_info[1]);
			condition = w_info[2];
		}
		temp += "°";
		Map<String, String> weatherMap =new HashMap<String, String>();
		weatherMap.put("city", city);
		weatherMap.put("icon", icon);
		weatherMap.put("temp", temp);
		weatherMap.put("wea", condition);
		return weatherMap;
	}

}
