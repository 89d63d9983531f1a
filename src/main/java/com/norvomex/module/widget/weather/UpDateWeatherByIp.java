/*
 * Finds the device's city from an IP lookup page, resolves it to a city id through a city search,
 * saves that city and fetches its weather into the "current" store that the widget reads.
 * updateByIp starts the lookup through HttpHelper.requestAsync. Its onSuccess callback parses the
 * page and calls updateCity, which calls updateWeather, so both later requests run one after
 * another on the HttpHelper worker thread. The handler hears the city and area only after those
 * steps return.
 */
package com.norvomex.module.widget.weather;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/*
 *Update data by the Ip
 */
public class UpDateWeatherByIp {

	public static void updateByIp(final Context context, final IReceiveHandler handler) {

		// The "weather.ip.url" system property can override the lookup URL; failed lookups go to
		// the empty onError and never reach the handler.
		HttpHelper.requestAsync(System.getProperty("weather.ip.url", "http://www.ip.cn"), new HttpHelper.IReceiveListener() {

			@Override
			public void onSuccess(byte[] bytes) {

				try {
					String city = "";
					String area = "";
					if (bytes.length > 0) {
						String str = new String(bytes);

						// If "GeoIP:" is absent, indexOf returns -1 and substring throws, as it
						// does when fewer than 50 characters follow the marker; the catch then
						// drops the response without saving anything or calling the handler.
						int cIndex = str.indexOf("GeoIP:");

						String[] data = str.substring(cIndex, cIndex + 50).split(",");
						if (data.length > 2) {
							// The first comma field reads like "GeoIP: name", so the trimmed text
							// after its colon becomes the city.
							city = data[0].trim().split(":")[1].trim();
							String areaHtml = data[2].replaceAll("\\s", "");// 去除空
							String regEx_htm = "<[^>]+>"; // 定义HTML标签的正则表达式

							Pattern p_html = Pattern.compile(regEx_htm, Pattern.CASE_INSENSITIVE);
							Matcher m_html = p_html.matcher(areaHtml);
							area = m_html.replaceAll("");
							// The 50-character cut can end inside a tag with no closing '>', which
							// the tag pattern cannot match, so a leftover "<div" is removed
							// separately.
							area = area.replaceAll("<div", "");
						} else if (data.length > 1) {
						}
						updateCity(context, city, area);
						if (handler != null) {
							handler.onLocation(city, area);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String errorMessage) {
			}
		
		});
	}

	/**
	 * Each parsed entry is split on '-': index 0 is the city name, index 1 its id and index 2 its
	 * area. An empty city, or no match, saves nothing.
	 */
	static void updateCity(Context context, String city, String area) {
		List<String> citylist = new ArrayList<String>();
		// An empty city skips every request, so nothing is saved.
		if (!city.equals("")) {
			String url_str = Util.buildCityUrl(city);
			try {
				HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url_str).openConnection();
				// connection successfully
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					byte[] jsonBytes = Util.readBytes(urlConnection.getInputStream());

					// Read cityname and cityid from JSON data
					String jString = new String(jsonBytes);
					citylist.clear();
					citylist = JsonRead.parseCityList(citylist, jString);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (citylist.size() > 0) {
				// A single result is saved without comparing areas; with several, the first whose
				// area equals the parsed area is used, and if none matches nothing is saved.
				if (citylist.size() == 1) {
					// 更新
					String[] cityInfos = citylist.get(0).split("-");
					// Integer.valueOf is outside the try, so a non-numeric id throws up to the
					// onSuccess catch in updateByIp before the handler is called.
					SharedPrefsStrListUtil.saveCity(context, cityInfos[0], Integer.valueOf(cityInfos[1]));
					updateWeather(context, cityInfos[1]);
				} else if (citylist.size() > 1) {
					for (int i = 0; i < citylist.size(); i++) {
						String[] cityInfos = citylist.get(i).split("-");
						if (cityInfos[2].equals(area)) {// 如果所在地区相等
							// 更新
							SharedPrefsStrListUtil.saveCity(context, cityInfos[0], Integer.valueOf(cityInfos[1]));
							updateWeather(context, cityInfos[1]);
							break;
						}
					}

				}
			}
		}

	}

	/*
	 * Update weather data base on city id
	 */
	private static void updateWeather(Context context, String cityid) {
		// Skipped when neither Wi-Fi nor mobile data is available, which leaves the stored weather
		// unchanged.
		if (Util.isWifiAvailable(context) || Util.isMobileAvailable(context)) {
			String w_url = Util.buildWeatherUrl(cityid);
			if (w_url != null) {
				try {
					HttpsURLConnection conn = (HttpsURLConnection) new URL(w_url).openConnection();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						byte[] jsdatas = Util.readBytes(conn.getInputStream());
						String jString = new String(jsdatas);
						// Saves under "current", the key that GetWeatherInformation and
						// WeatherUpDateWidget read.
						JsonRead.saveWeatherData(context, jString, "current");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Called on the HttpHelper worker thread, not the main thread.
	 */
	public static interface IReceiveHandler {
		void onLocation(String city, String area);
	}
}
