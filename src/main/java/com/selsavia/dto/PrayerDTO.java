/*
 * Gson builds a day from two nested objects. In timings, each capitalised prayer key is mapped
 * onto a lower-case field, and the JSON "date" object lands in dating. Every value stays text, so
 * no time or date is parsed here.
 */
package com.selsavia.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the prayer calendar: its timings ("HH:mm (ZONE)") and its date ("dd MMM yyyy").
 */
public class PrayerDTO {
    private Timings timings;
    @SerializedName("date")
    private Dating dating;

    public Timings getTimings() {
        return timings;
    }

    public Dating getDating() {
        return dating;
    }

    /**
     * Each time carries a bracketed zone after it, so a caller must cut that off before parsing
     * with HH:mm; for example, "05:12 (UTC)" becomes "05:12". A key that the reply leaves out
     * leaves its field null.
     */
    public static class Timings {
        @SerializedName("Fajr")
        private String fajr;
        @SerializedName("Sunrise")
        private String sunrise;
        @SerializedName("Dhuhr")
        private String dhuhr;
        @SerializedName("Asr")
        private String asr;
        @SerializedName("Sunset")
        private String sunset;
        @SerializedName("Maghrib")
        private String maghrib;
        @SerializedName("Isha")
        private String isha;
        @SerializedName("Imsak")
        private String imsak;
        @SerializedName("Midnight")
        private String midnight;

        public String getFajr() {
            return fajr;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getDhuhr() {
            return dhuhr;
        }

        public String getAsr() {
            return asr;
        }

        public String getSunset() {
            return sunset;
        }

        public String getMaghrib() {
            return maghrib;
        }

        public String getIsha() {
            return isha;
        }

        public String getImsak() {
            return imsak;
        }

        public String getMidnight() {
            return midnight;
        }
    }

    /**
     * Gson drops the other keys of the JSON date object, since only readable has a matching field.
     */
    public static class Dating {
        private String readable;

        public String getReadable() {
            return readable;
        }
    }
}
