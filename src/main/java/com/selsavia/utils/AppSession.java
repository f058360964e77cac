/*
 * Keeps session and settings values for the app in one private SharedPreferences file, one fixed
 * key per value, so they persist across restarts. Each getter reads its key with a fallback
 * default, and each setter puts the value and commits at once, so the next read on any instance
 * sees it. Most setters call edit() first; the driver-reached, time-duration, notification, sound,
 * vibration and ride-running setters and saveTimeStamp reuse the editor held in prefsEditor
 * instead. The stored user is kept as Gson JSON, coordinates as strings, and the last-active time
 * as epoch milliseconds that getElapsedTime turns into seconds.
 */
package com.selsavia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.selsavia.dto.UserDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AppSession {

    private static final String PREF_KEY_LAST_ACTIVE = "last_active";
    private static final String APP_DEFAULT_LANGUAGE = "en";
    /**
     * Name of the private preferences file shared by every AppSession; changing it points all
     * getters at an empty file, so each returns its default.
     */
    private static final String SESSION_NAME = "com.taxiapp_driver.utils";
    private SharedPreferences mSharedPreferences;
    /**
     * Editor made in the constructor and replaced by most setters; the setters that skip edit()
     * add their change to whichever editor was stored last, and commit() saves everything pending
     * on it.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Each instance opens its own editor but shares the preferences object and file with every
     * other AppSession in the process, since getSharedPreferences returns one instance per name.
     */
    public AppSession(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        this.mSharedPreferences = context.getSharedPreferences(SESSION_NAME, Context.MODE_PRIVATE);
        this.prefsEditor = this.mSharedPreferences.edit();
    }

    /**
     * When no user is stored the default empty string reaches Gson, which returns null for empty
     * input, so callers get null rather than an empty UserDTO.
     */
    public UserDTO getUser() {
        String json = mSharedPreferences.getString("getUser", "");
        if (json == null)
            return null;
        else {
            // The TypeToken yields UserDTO's Type; for this non-generic class it is equivalent to
            // passing UserDTO.class.
            Type userType = new TypeToken<UserDTO>() {
            }.getType();
            return new Gson().fromJson(json, userType);
        }
    }

    public void setUser(UserDTO user) {
        this.prefsEditor = this.mSharedPreferences.edit();
        // A null user is written as a null string, which SharedPreferences treats as removing the
        // key, so getUser then returns null.
        if (user == null)
            this.prefsEditor.putString("getUser", null);
        else {

            String json = new Gson().toJson(user);
            this.prefsEditor.putString("getUser", json);
        }
        // commit writes to disk synchronously on the calling thread and its boolean result is
        // ignored; every setter in this class ends the same way.
        this.prefsEditor.commit();
    }

    public boolean isRememberMe() {
        return this.mSharedPreferences.getBoolean("isRememberMe", false);
    }

    public void setRememberMe(boolean rememberMe) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putBoolean("isRememberMe", rememberMe);
        this.prefsEditor.commit();
    }

    public boolean isParked() {
        return this.mSharedPreferences.getBoolean("isParked", false);
    }

    public void setParked(boolean parked) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putBoolean("isParked", parked);
        this.prefsEditor.commit();
    }
    public String getPassword() {
        return this.mSharedPreferences.getString("getPassword", "");
    }

    public void setPassword(String password) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getPassword", password);
        this.prefsEditor.commit();
    }



    public String getParkingId() {
        return this.mSharedPreferences.getString("getParkingId", "");
    }

    public void setParkingId(String ParkingId) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getParkingId", ParkingId);
        this.prefsEditor.commit();
    }

    public String getVehicleId() {
        return this.mSharedPreferences.getString("getVehicleId", "");
    }

    public void setVehicleId(String vehicleId) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getVehicleId", vehicleId);
        this.prefsEditor.commit();
    }

    public void setUserType(String userType) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("user_type", userType);
        this.prefsEditor.commit();
    }

    public String getUserType() {
        return this.mSharedPreferences.getString("user_type", "");
    }

    public String getLoginId() {
        return this.mSharedPreferences.getString("getLoginId", "");
    }

    public void setLoginId(String loginId) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getLoginId", loginId);
        this.prefsEditor.commit();
    }

    public String getRideData() {
        return this.mSharedPreferences.getString("RideData", "");
    }

    public void setRideData(String rideData) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("RideData", rideData);
        this.prefsEditor.commit();
    }


    public String getRideStatus() {
        return this.mSharedPreferences.getString("RideStatus", "");
    }

    public void setRideStatus(String rideStatus) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("RideStatus", rideStatus);
        this.prefsEditor.commit();
    }

    public float getRideSpeed() {
        return this.mSharedPreferences.getFloat("speed", 35);
    }
    public void setRideSpeed(float speed) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putFloat("speed", speed);
        this.prefsEditor.commit();
    }

    public boolean isLogin() {
        return this.mSharedPreferences.getBoolean("Login", false);
    }

    public void setLogin(boolean isLogin) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putBoolean("Login", isLogin);
        this.prefsEditor.commit();
    }

    public boolean isLoginUser() {
        // Login_user is a separate flag from Login; NotificationDialog's checks read isLogin only.
        return this.mSharedPreferences.getBoolean("Login_user", false);
    }

    public void setLoginUser(boolean isLoginUser) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putBoolean("Login_user", isLoginUser);
        this.prefsEditor.commit();
    }

    public boolean isopen() {
        return this.mSharedPreferences.getBoolean("open", false);
    }

    public void setOpen(boolean isOpen) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putBoolean("open", isOpen);
        this.prefsEditor.commit();
    }

    /**
     * FCMToken and token are independent keys; each getter returns an empty string until its own
     * setter has run.
     */
    public String getFCMToken() {
        return this.mSharedPreferences.getString("FCMToken", "");
    }

    public void setFCMToken(String FCMToken) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("FCMToken", FCMToken);
        this.prefsEditor.commit();
    }

    public String getToken() {
        return this.mSharedPreferences.getString("token", "");
    }

    public void setToken(String token) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("token", token);
        this.prefsEditor.commit();
    }


    /**
     * Unlike most setters this adds to the existing prefsEditor instead of calling edit() first,
     * and a null Boolean throws NullPointerException when unboxed for putBoolean. The
     * notification, sound, vibration and ride-running setters behave the same way.
     */
    public void setisDriverReachedn(Boolean isReached) {
        this.prefsEditor.putBoolean("isDriverReached", isReached);
        this.prefsEditor.commit();
    }

    public boolean isDriverReached() {
        return this.mSharedPreferences.getBoolean("isDriverReached", false);
    }


    public void setTimeDuration(int TimeDuration) {
        // The key keeps its double n, and getTimeDuration must use the identical spelling to read
        // it back.
        this.prefsEditor.putInt("timeDurationn", TimeDuration);
        this.prefsEditor.commit();
    }

    public int getTimeDuration() {
        // -1212120 is what comes back when the key has never been written.
        return this.mSharedPreferences.getInt("timeDurationn", -1212120);
    }

    public void setNotification(Boolean notification) {
        this.prefsEditor.putBoolean("Notification", notification);
        this.prefsEditor.commit();
    }

    public boolean isNotification() {
        // Notification, sound and vibration switches all default to on, so a fresh install behaves
        // as if each were enabled until false is stored.
        return this.mSharedPreferences.getBoolean("Notification", true);
    }


    public boolean isSound() {
        return this.mSharedPreferences.getBoolean("Sound", true);
    }

    public void setSound(Boolean sound) {
        this.prefsEditor.putBoolean("Sound", sound);
        this.prefsEditor.commit();
    }

    public boolean isVibration() {
        return this.mSharedPreferences.getBoolean("Vibration", true);
    }

    public void setVibration(Boolean vibration) {
        this.prefsEditor.putBoolean("Vibration", vibration);
        this.prefsEditor.commit();
    }


    public Uri getImageUri() {
        String profile_uri = this.mSharedPreferences.getString("getImageUri", "");
        // Both a missing key and an empty stored string map to null rather than to an empty Uri.
        if (profile_uri == null || profile_uri.equals(""))
            return null;
        else
            return Uri.parse(profile_uri);
    }

    public void setImageUri(Uri imageUri) {
        this.prefsEditor = this.mSharedPreferences.edit();
        // imageUri must be non-null, since toString is called on it directly.
        this.prefsEditor.putString("getImageUri", imageUri.toString());
        this.prefsEditor.commit();
    }

    public String getLanguage() {
        // Reads the key getLanguage with fallback en; setAppLanguage writes the separate key
        // language, so changing the app language does not affect this value.
        return this.mSharedPreferences.getString("getLanguage", APP_DEFAULT_LANGUAGE);
    }


    public String getImage() {
        return this.mSharedPreferences.getString("image", "");
    }

    public void setImage(String image) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("image", image);
        this.prefsEditor.commit();
    }


    public String getCropImagePath() {
        return this.mSharedPreferences.getString("getCropImagePath", "");
    }

    public void setCropImagePath(String profile_pic) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getCropImagePath", profile_pic);
        this.prefsEditor.commit();
    }

    public String getCartCount() {
        // Unlike the other strings this falls back to "0", so an unset count reads as a number
        // rather than an empty string.
        return this.mSharedPreferences.getString("cartcount", "0");
    }

    public void setCartCount(String cartCount) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("cartcount", cartCount);
        this.prefsEditor.commit();
    }


    public String getImagePath() {
        return this.mSharedPreferences.getString("getImagePath", "");
    }

    public void setImagePath(String profile_pic) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getImagePath", profile_pic);
        this.prefsEditor.commit();
    }

    public String getSupportEmail() {
        return this.mSharedPreferences.getString("getSupportEmail", "");
    }

    public void setSupportEmail(String email) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getSupportEmail", email);
        this.prefsEditor.commit();
    }

    public String getSupportPhone() {
        return this.mSharedPreferences.getString("getSupportPhone", "");
    }

    public void setSupportPhone(String phone) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("getSupportPhone", phone);
        this.prefsEditor.commit();
    }

    public void saveTimeStamp() {
        // Stores the current wall-clock time in epoch milliseconds under last_active, the
        // reference point getElapsedTime subtracts from; it reuses prefsEditor like the Boolean
        // setters.
        this.prefsEditor.putLong(PREF_KEY_LAST_ACTIVE, Calendar.getInstance().getTimeInMillis()).commit();
        this.prefsEditor.commit();
    }

    public long getElapsedTime() {
        try {
            // Milliseconds since the saved timestamp, converted to whole seconds by truncation:
            // saved at 1,000,000 ms and now 1,065,900 ms gives 65,900 ms, so 65. With no timestamp
            // saved the default 0 makes this the seconds since the epoch.
            return TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis() - mSharedPreferences.getLong(PREF_KEY_LAST_ACTIVE, 0));
        } catch (Exception e) {
            // Reached if the stored value cannot be read as a long, for example when another type
            // was written under last_active; 1 is returned instead.
            return 1;
        }
    }

    public String getWaitingTime() {
        return this.mSharedPreferences.getString("WaitingTime", "");
    }

    public void setWaitingTime(String waitingtime) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("WaitingTime", waitingtime);
        this.prefsEditor.commit();
    }


    public String getRideTime() {
        return this.mSharedPreferences.getString("RideTime", "");
    }

    public void setRideTime(String rideTime) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("RideTime", rideTime);
        this.prefsEditor.commit();
    }

    public String getRideDistance() {
        return this.mSharedPreferences.getString("RideDistance", "");
    }

    public void setRideDateTime(String rideDateTime) {
        this.prefsEditor = this.mSharedPreferences.edit();
        // Saved under the key StartRideTime, which getRideDateTime reads back.
        this.prefsEditor.putString("StartRideTime", rideDateTime);
        this.prefsEditor.commit();
    }

    public String getRideDateTime() {
        return this.mSharedPreferences.getString("StartRideTime", "");
    }

    public void setRideDistance(String rideDistance) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("RideDistance", rideDistance);
        this.prefsEditor.commit();
    }

    public void setCurrentLatitude(double latitude) {
        this.prefsEditor = this.mSharedPreferences.edit();
        // The double is stored as its decimal string, e.g. 12.9716 becomes "12.9716"; the getters
        // return that text, or an empty string if none was set.
        this.prefsEditor.putString("latitude", "" + latitude);
        this.prefsEditor.commit();
    }

    public void setCurrentLongitude(double longitude) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("longitude", "" + longitude);
        this.prefsEditor.commit();
    }


    public String getCurrentLatitude() {
        return this.mSharedPreferences.getString("latitude", "");
    }

    public String getCurrentLongitude() {
        return this.mSharedPreferences.getString("longitude", "");
    }

    public String getRideBaseCharge() {
        return this.mSharedPreferences.getString("BaseCharge", "");
    }

    public void setRideBaseCharge(String basecharge) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("BaseCharge", basecharge);
        this.prefsEditor.commit();
    }

    public void setRideRunning(Boolean rideRunning) {
        this.prefsEditor.putBoolean("RideRunnin", rideRunning);
        this.prefsEditor.commit();
    }

    public boolean isRideRunning() {
        // Unlike the other flags this one defaults to true, so a ride counts as running until
        // setRideRunning(false) has been committed.
        return this.mSharedPreferences.getBoolean("RideRunnin", true);
    }

    public String getRideDistancebetwncrntandPickup() {
        return this.mSharedPreferences.getString("RideDistancebetwncrntandPickup", "");
    }

    public void setRideDistancebetwncrntandPickup(String distance) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("RideDistancebetwncrntandPickup", distance);
        this.prefsEditor.commit();
    }


    public String getAppLanguage() {
        return this.mSharedPreferences.getString("language", "");
    }

    public void setAppLanguage(String language) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("language", language);
        this.prefsEditor.commit();
    }

    public String getREfferlID() {
        String referalid = "";
        // Any stored value containing utm is discarded: "utm_source=play" gives an empty string,
        // while "ABC123" comes back unchanged, since prefixing an empty string alters nothing.
        referalid = this.mSharedPreferences.getString("refferl", "");
        try {
            if (referalid.contains("utm")) {
                referalid = "";
            } else {
                referalid = "" + referalid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return referalid;
    }

    public void setREfferlID(String referralId) {
        this.prefsEditor = this.mSharedPreferences.edit();
        this.prefsEditor.putString("refferl", referralId);
        this.prefsEditor.commit();
    }


}
