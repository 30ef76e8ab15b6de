/*
 * Static helpers for two jobs: reading this or another app's icon, version name and version code
 * from the PackageManager and checking foreground state through the ActivityManager, and keeping
 * the signed-in user, device token, a stored version code and a first-open flag in one private
 * SharedPreferences file named by Constants.USER_INFO_PREF. Each single-argument package getter
 * delegates to its overload with the app's own package name. The user setter, getter and remover
 * share the same key strings, so a key renamed in one must be renamed in all three.
 */
package com.zenvero.easyworld.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.model.User;

import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class AppUtil {
    /**
     * 获取包名
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取App的图标
     */
    public static Drawable getAppIcon(Context context) {
        return getAppIcon(context, getAppPackageName(context));
    }

    /**
     * 获取App的图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // Stays null when the name is empty or the package is not installed; the lookup exception
        // is printed and swallowed rather than thrown.
        Drawable icon = null;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                if (pi != null) icon = pi.applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return icon;
    }

    /**
     * 获取版本名
     */
    public static String getAppVersionName(Context context) {
        return getAppVersionName(context, getAppPackageName(context));
    }

    /**
     * 获取版本名
     */
    public static String getAppVersionName(Context context, String packageName) {
        // Null comes back for an empty name or an unknown package, as with the icon lookup.
        String versionName = null;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                if (pi != null) versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * 获取版本Code
     */
    public static int getAppVersionCode(Context context) {
        return getAppVersionCode(context, getAppPackageName(context));
    }

    /**
     * 获取版本Code
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // -1 is returned when the name is empty or the package is not found, so it is the value a
        // caller sees on failure.
        int versionCode = -1;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                if (pi != null) versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    public static boolean isAppInBackGround(Context context) {
        // Starts as background and becomes foreground only on a positive match below, so an empty
        // process list reports background.
        boolean isBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above 20 means API 21 and later, where getRunningTasks no longer reports other apps'
        // tasks, so foreground processes are scanned instead.
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // A process counts only if it is at foreground importance and its package list
                // contains this app's package name.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isBackground = false;
                        }
                    }
                }
            }
        } else {
            // Only one task is requested, and index 0 is the most recent, whose top activity
            // decides the result.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isBackground = false;
            }
        }

        return isBackground;
    }

    public static void setUserPreferences(Context applicationContext, User user) {
        // A null user writes nothing, so any profile already stored stays as it was.
        if (user == null) {
            return;
        }
        SharedPreferences sp = applicationContext.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString(Constants.USER_ID, user.getId());
        mEditor.putString("nickName", user.getNickName());
        mEditor.putString("userName", user.getUserName());
        mEditor.putString("integral", user.getIntegral());
        mEditor.putString("userSex", user.getUserSex());
        mEditor.putString("imagePath", user.getImagePath());
        mEditor.putString("personalProfile", user.getPersonalProfile());
        mEditor.putString("backupPhoneNumber", user.getBackupPhoneNumber());
        mEditor.putString("placeResidence", user.getPlaceResidence());
        mEditor.putInt("status", user.getStatus());
        // apply() updates the in-memory values at once, so getUserPreferences in this process sees
        // them immediately, while the disk write happens later in the background.
        mEditor.apply();
    }

    /**
     * Never returns null: each missing string key falls back to an empty string and status to 0,
     * so before any save or after removeUserPreferences this yields a User with blank fields.
     * Callers must test the id, not the object.
     */
    public static User getUserPreferences(Context applicationContext) {
        SharedPreferences sp = applicationContext.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        String userId = sp.getString(Constants.USER_ID, "");
        String nickName = sp.getString("nickName", "");
        String userName = sp.getString("userName", "");
        String integral = sp.getString("integral", "");
        String sex = sp.getString("userSex", "");
        String avatorPath = sp.getString("imagePath", "");
        String personalProfile = sp.getString("personalProfile", "");
        String backupPhoneNumber = sp.getString("backupPhoneNumber", "");
        String placeResidence = sp.getString("placeResidence", "");
        int status = sp.getInt("status", 0);
        User user = new User();
        user.setId(userId);
        user.setNickName(nickName);
        user.setIntegral(integral);
        user.setUserSex(sex);
        user.setImagePath(avatorPath);
        user.setPersonalProfile(personalProfile);
        user.setBackupPhoneNumber(backupPhoneNumber);
        user.setPlaceResidence(placeResidence);
        user.setUserName(userName);
        user.setStatus(status);
        return user;
    }

    /**
     * Removes only the profile keys; deviceToken, VERSION_CODE and FIRST_OPEN share the same file
     * and survive a logout through this method.
     */
    public static void removeUserPreferences(Context applicationContext) {
        SharedPreferences sp = applicationContext.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.remove(Constants.USER_ID);
        mEditor.remove("nickName");
        mEditor.remove("userName");
        mEditor.remove("integral");
        mEditor.remove("userSex");
        mEditor.remove("imagePath");
        mEditor.remove("personalProfile");
        mEditor.remove("backupPhoneNumber");
        mEditor.remove("placeResidence");
        mEditor.remove("status");
        // commit() writes synchronously, so the removal is on disk before the method returns,
        // unlike the apply() calls elsewhere in this class.
        mEditor.commit();
    }

    /**
     * Overwrites only the status key, the same one setUserPreferences writes and
     * getUserPreferences reads back as 0 when absent.
     */
    public static void setUserStatus(Context applicationContext, int status) {
        SharedPreferences sp = applicationContext.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("status", status);
        mEditor.apply();
    }


    /**
     * Kept beside the profile but outside the keys removeUserPreferences deletes; getDeviceToken
     * returns an empty string until this has run.
     */
    public static void setDeviceToken(Context context, String deviceToken) {
        SharedPreferences sp = context.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("deviceToken", deviceToken);
        mEditor.apply();
    }

    public static String getDeviceToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        return sp.getString("deviceToken", "");
    }

    /**
     * This stored value is separate from the installed version reported by getAppVersionCode;
     * nothing here keeps the two in step.
     */
    public static void setVersionCodeToAppPreferences(Context applicationContext,int versionCode){
        SharedPreferences sp = applicationContext.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("VERSION_CODE", versionCode);
        mEditor.apply();
    }

    public static int getVersionCodeFromAppPreferences(Context context){
        SharedPreferences sp = context.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        // 0 is returned until setVersionCodeToAppPreferences has written a value.
        return sp.getInt("VERSION_CODE", 0);
    }

    public static boolean isFirstOpen(Context applicationContext){
        SharedPreferences sp = applicationContext.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        // True until setFirstOpenToAppPreferences writes false (on leaving the guide).
        return sp.getBoolean("FIRST_OPEN",true);
    }

    /**
     * Writes the flag that isFirstOpen reads.
     */
    public static void setFirstOpenToAppPreferences(Context applicationContext,boolean isFirstOpen){
        SharedPreferences sp = applicationContext.getSharedPreferences(Constants.USER_INFO_PREF, MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("FIRST_OPEN", isFirstOpen);
        mEditor.apply();
    }
}
