package com.selsavia.utils;

/**
 * Base addresses of the three services the app calls. Each is read from a system property, with
 * the service's own address as the default.
 */
public interface AppConstants {
    String BASE_URL = System.getProperty("selsavia.api", "https://203.0.113.10/prayers/api/v1/");
    String CALENDAR_URL = System.getProperty("selsavia.calendar", "https://api.aladhan.com/v1/calendar");
    String VENUES_URL = System.getProperty("selsavia.venues", "https://api.foursquare.com/v2/venues/search");
}
