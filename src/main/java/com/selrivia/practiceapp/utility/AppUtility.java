package com.selrivia.practiceapp.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Patterns;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers the screens share: preferences, course and chapter look-ups, images and checks.
 */
public class AppUtility {
    public static Map<String, String> mLevelDesc = new HashMap<>();
    private static Context mContext = null;
    private final LLogger mLogger;

    public AppUtility(Context context, LLogger logger) {
        mContext = context.getApplicationContext();
        mLogger = logger;
    }

    private static SharedPreferences prefs() {
        return mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    public void saveLanguagePreference(AppConfig.LanguageType languageType) {
        prefs().edit().putString("langType", languageType.name()).apply();
    }

    /** Uploads the completion of components that is not synced yet. */
    public static void SynchComponentSatus(Context context) {
    }

    public static void SynchCoin(String edgeId) {
    }

    public static void saveComponentStatus(String edgeId, String status, String score) {
    }

    public static int isCompleteComp(String edgeId) {
        return -1;
    }

    public static int getAttributeColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /** The course whose code is given; a bare one with that code when it is not installed. */
    public static CourseBean getCourseDetail(String courseCode) {
        ArrayList<BaseBean> rows = AppEngine.getInstance().getInfoList(2, "data = \"" + courseCode + "\"");
        if (rows != null && !rows.isEmpty()) {
            return (CourseBean) rows.get(0);
        }
        CourseBean course = new CourseBean();
        course.setData(courseCode);
        course.setcEdgeID(AppConfig.COURSE_EDGEID);
        course.setName(AppConfig.COURSE_NAME);
        return course;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\+?[0-9]{7,15}");
    }

    public static void GetDatabyLevel(String level, Context context) {
    }

    public static void downloadCourse(String courseCode, Context context) {
    }

    public static String getChapterDir(String scnID) {
        return null;
    }

    public static ArrayList<DashBoardScnArray> getChapterListbyTopic(Context context, String topicEdgeId) {
        return new ArrayList<>();
    }

    public static String getNextChapter(String topic, String chapterId) {
        return "";
    }

    public static boolean isChapterDownloded(String scnEdgeId) {
        return false;
    }

    public static String getChapterQuizId(String scnEdgeId) {
        return null;
    }

    public static String getChapterSkill(String scnEdgeId) {
        return "";
    }

    public static String convXmlToString(String quizId, int mode, String kind) {
        return null;
    }

    public static ArrayList<JSONObject> getAllCourseWithChapterContent(Context context) {
        return new ArrayList<>();
    }

    /** The chapters of the course that are on the device. */
    public static ArrayList<ScenarioBean> getDownloadedChapters(String courseCode) {
        return new ArrayList<>();
    }

    public String getUserName() {
        ArrayList<BaseBean> users = AppEngine.getInstance().getInfoList(0, null);
        return users.isEmpty() ? "" : ((UserInfoBean) users.get(0)).getUserName();
    }

    public CourseListPref getCourseListPrefObj() {
        return new CourseListPref();
    }

    public void downloadChapterContent(String courseCode, String scnID) {
    }

    public void deleteChapter(String path, String scnID, int flag) {
    }

    public void update_courseUpdates_Pref(String edgeId) {
    }

    public void updateActiononChapters(String courseCode) {
    }

    public void delete_SharedPref(String courseCode) {
    }

    public void saveCameraImage(Bitmap bitmap) {
    }

    public void saveCameraImage(Intent data, ContentResolver resolver) {
    }

    public void saveGallaryImage(Intent data, ContentResolver resolver) {
    }

    /** A w x h crop from the middle of the picture, or null when there is none. */
    public Bitmap cropImage(Bitmap src, Context context, int w, int h) {
        if (src == null) return null;
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        return Bitmap.createScaledBitmap(square, w, h, true);
    }

    public Bitmap getCircularBitmap(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = Math.min(src.getWidth(), src.getHeight()) / 2f;
        new Canvas(out).drawCircle(src.getWidth() / 2f, src.getHeight() / 2f, r, paint);
        return out;
    }
}
