package com.selsavia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsavia.dto.JuzDTO;
import com.selsavia.dto.NotificationDTO1;
import com.selsavia.dto.SuraDTO;
import com.selsavia.dto.UserListDTO;
import com.selsavia.dto.VerseCompareDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Static helpers: the blank check used all over the app and the small values and lists kept in
 * the app's default preferences (lists as Gson JSON).
 */
public class UtilMethod {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * True for null, for blank text and for the text "null" (callers often pass ""+value).
     */
    public static boolean isStringNullOrBlank(String str) {
        return str == null || str.trim().length() == 0 || str.trim().equals("null");
    }

    private static void saveList(Context context, Object list, String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, new Gson().toJson(list));
        editor.commit();
    }

    private static <T> T getList(Context context, String key, Type type) {
        String json = getPreferences(context).getString(key, null);
        if (json == null)
            return null;
        return new Gson().fromJson(json, type);
    }

    public static void saveArrayList(Context context, ArrayList<NotificationDTO1> list, String key) {
        saveList(context, list, key);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static ArrayList<NotificationDTO1> getArrayList(Context context, String key) {
        Type type = new TypeToken<ArrayList<NotificationDTO1>>() {
        }.getType();
        return getList(context, key, type);
    }

    public static void saveArrayList1(Context context, ArrayList<UserListDTO> list, String key) {
        saveList(context, list, key);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static ArrayList<UserListDTO> getArrayList1(Context context, String key) {
        Type type = new TypeToken<ArrayList<UserListDTO>>() {
        }.getType();
        return getList(context, key, type);
    }

    public static void saveVerseCompareList(Context context, ArrayList<VerseCompareDTO> list, String key) {
        saveList(context, list, key);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static ArrayList<VerseCompareDTO> getVerseCompareList(Context context, String key) {
        Type type = new TypeToken<ArrayList<VerseCompareDTO>>() {
        }.getType();
        return getList(context, key, type);
    }

    public static void saveSuraList(Context context, ArrayList<SuraDTO> list, String key) {
        saveList(context, list, key);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static ArrayList<SuraDTO> getSuraList(Context context, String key) {
        Type type = new TypeToken<ArrayList<SuraDTO>>() {
        }.getType();
        return getList(context, key, type);
    }

    public static void saveJuzList(Context context, ArrayList<JuzDTO> list, String key) {
        saveList(context, list, key);
    }

    /**
     * Returns 0 when nothing is stored under key.
     */
    public static int getIntSharedPreference(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setIntSharedPreference(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getSharedPreference(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setSharedPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
