package com.norvomex.module.widget.timeweather;

/**
 * The large widget's service, for the small widget's actions.
 */
public class TimeWeatherWidgetSmallWidgetService extends TimeWeatherWidgetLargeWidgetService {

    @Override
    String size() {
        return "SMALL";
    }
}
