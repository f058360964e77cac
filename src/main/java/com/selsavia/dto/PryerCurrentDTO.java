package com.selsavia.dto;

/**
 * One upcoming prayer on the dashboard: its name, its calendar time and "<date> <time>".
 */
public class PryerCurrentDTO {
    private String name;
    private String timing;
    private String date_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
