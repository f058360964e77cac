package com.selsavia.dto;

/**
 * A ringtone chosen for one prayer time, kept in the "notification_list" preference.
 * millisecond is the alarm moment, ringtone_id the id of the prayer tune.
 */
public class NotificationDTO1 {
    private long millisecond;
    private String ringtone_id;

    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public String getRingtone_id() {
        return ringtone_id;
    }

    public void setRingtone_id(String ringtone_id) {
        this.ringtone_id = ringtone_id;
    }
}
