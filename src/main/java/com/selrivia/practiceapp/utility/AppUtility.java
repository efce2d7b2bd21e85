/*
 * Static and instance helpers that the screens call for preferences, catalogue look-ups in the
 * device database, server requests and profile-picture handling. Constructing an instance stores
 * the application context in a static field that every preference-reading helper, static ones
 * included, depends on, so one instance must exist before those are called. Database look-ups
 * chain through AppEngine.mDatabase: a course's cEdgeID selects topics, a topic's catContEdgeID
 * selects chapters, and a chapter's scnEdgeID selects exercises and practices. Request helpers
 * fill a parameter bean and a request carrying a decree name and the stored token, then pass it to
 * the AppEngine singleton. The version check's pending updates are kept as one JSON array in the
 * "courseUpdate" preferences; three methods read it, and two of them write it back whole.
 */
package com.selrivia.practiceapp.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Patterns;
import android.util.Xml;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.ChapterContentParam;
import com.selrivia.practiceapp.adurobeans.ChapterContentReq;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.GetDatabyLevelParam;
import com.selrivia.practiceapp.adurobeans.GetDatabyLevelReq;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers the screens share: preferences, course and chapter look-ups, images and checks.
 */
public class AppUtility {
    /**
     * Level codes mapped to display names, filled once when the class loads; the map is public and
     * mutable, so every caller shares the same contents.
     */
    public static Map<String, String> mLevelDesc = new HashMap<>();

    static {
        mLevelDesc.put("A1", "Beginner");
        mLevelDesc.put("1", "Elementary");
        mLevelDesc.put("2", "Pre-intermediate");
        mLevelDesc.put("3", "Intermediate");
        mLevelDesc.put("4", "Upper intermediate");
        mLevelDesc.put("5", "Advanced");
    }
    /**
     * Static, so it outlives the instance and is replaced by each later construction; it is null
     * until the first one.
     */
    private static Context mContext = null;
    private final LLogger mLogger;

    public AppUtility(Context context, LLogger logger) {
        // Keeping the application context rather than the caller's avoids holding an activity in a
        // static field.
        mContext = context.getApplicationContext();
        // A null logger falls back to the shared LLogger instance.
        mLogger = logger != null ? logger : LLogger.getInstance();
    }

    /**
     * General settings, the language and the token among them, share the private "MyPreferences"
     * file.
     */
    private static SharedPreferences prefs() {
        return mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    public void saveLanguagePreference(AppConfig.LanguageType languageType) {
        // Stored as the enum constant's name; apply() writes in the background.
        prefs().edit().putString("langType", languageType.name()).apply();
    }

    /** Uploads the completion of components that is not synced yet. */
    public static void SynchComponentSatus(Context context) {
        AppEngine.getInstance().addEvFrSyncStart();
    }

    /** Uploads the coins earned that are not synced yet. */
    public static void SynchCoin(String edgeId) {
        AppEngine.getInstance().addEvFrSyncStart();
    }

    /** Records a component's completion ("C" or "NC") and score until it is synced. */
    public static void saveComponentStatus(String edgeId, String status, String score) {
        try {
            // Each call replaces any earlier entry for this edgeId and sets synced back to false.
            JSONObject entry = new JSONObject().put("status", status).put("score", score).put("synced", false);
            mContext.getSharedPreferences("ComponentStatus", Context.MODE_PRIVATE).edit().putString(edgeId, entry.toString()).apply();
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no catch block.
            throw new IllegalStateException(e);
        }
    }

    /** 1 when the component is complete, 0 when it was started, -1 when it was never opened. */
    public static int isCompleteComp(String edgeId) {
        String entry = mContext.getSharedPreferences("ComponentStatus", Context.MODE_PRIVATE).getString(edgeId, null);
        if (entry == null) return -1;
        // JSONObject.toString writes no spaces, so an entry saved with "C" contains "status":"C",
        // while one saved with "NC" does not, because N follows the opening quote.
        return entry.contains("\"status\":\"C\"") ? 1 : 0;
    }

    public static int getAttributeColor(Context context, int attr) {
        // Resolves the attribute against the current theme; 0 comes back when the theme does not
        // set it, and recycle() returns the array for reuse, as TypedArray requires.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /** The course whose code is given; a bare one with that code when it is not installed. */
    public static CourseBean getCourseDetail(String courseCode) {
        // The data column holds the course code; the first matching row wins.
        ArrayList<BaseBean> rows = AppEngine.mDatabase.rows(DeviceTableType.CourseTable_UPdate, "data = ?", courseCode);
        if (rows != null && !rows.isEmpty()) {
            return (CourseBean) rows.get(0);
        }
        CourseBean course = new CourseBean();
        course.setData(courseCode);
        // The fallback takes its edge ID and name from AppConfig, so callers comparing cEdgeID get
        // AppConfig.COURSE_EDGEID for a code that is not installed.
        course.setcEdgeID(AppConfig.COURSE_EDGEID);
        course.setName(AppConfig.COURSE_NAME);
        return course;
    }

    public static boolean isValidEmail(String email) {
        // Null gives false instead of an exception; otherwise the whole string must match
        // Android's address pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobile(String mobile) {
        // An optional leading plus, then 7 to 15 digits and nothing else: "+441234567890" passes,
        // "0123-456789" fails on the dash and "123456" on length.
        return mobile != null && mobile.matches("\\+?[0-9]{7,15}");
    }

    private static String token() {
        return prefs().getString("token", "");
    }

    /** Asks for the user's progress in a level ("A1", "1" to "5"): message 81. */
    public static void GetDatabyLevel(String level, Context context) {
        GetDatabyLevelParam.LevelObject levelObject = new GetDatabyLevelParam.LevelObject();
        // The server gets the label form: level "3" is sent as "Level 3".
        levelObject.setLevel_text("Level " + level);
        ArrayList<String> courses = new ArrayList<>();
        // Every installed course's code goes into the request, whatever the level.
        for (BaseBean course : AppEngine.mDatabase.rows(DeviceTableType.CourseTable_UPdate, null)) {
            courses.add(((CourseBean) course).getData());
        }
        levelObject.setCourse_arr(courses);
        GetDatabyLevelParam param = new GetDatabyLevelParam();
        param.setLevel_arr(levelObject);
        param.setPackage_code(ReleaseConstant.Static_Licence_Key);
        GetDatabyLevelReq req = new GetDatabyLevelReq();
        req.setDecree("getDataByLevel");
        req.setToken(token());
        req.setParam(param);
        AppEngine.getInstance().sendDecree(EventType.GET_DATA_BY_LEVEL, req);
    }

    /** Asks for a course to install: message 42. */
    public static void downloadCourse(String courseCode, Context context) {
        CourseParam param = new CourseParam();
        param.setCourse_code(courseCode);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setLicence_key(ReleaseConstant.Static_Licence_Key);
        AudroValidateCourseDldReq req = new AudroValidateCourseDldReq();
        req.setParam(param);
        req.setDecree("courseCheck");
        req.setToken(token());
        // This request goes through validateCourseDownload rather than sendDecree.
        AppEngine.getInstance().validateCourseDownload(req);
    }

    /**
     * Gives the first row with this scnEdgeID, or null when there is none; the chapter helpers
     * below all share it.
     */
    private static ScenarioBean chapter(String scnID) {
        ArrayList<BaseBean> rows = AppEngine.mDatabase.rows(DeviceTableType.ScenarioTable_UPdate, "scnEdgeID = ?", scnID);
        return rows.isEmpty() ? null : (ScenarioBean) rows.get(0);
    }

    /** The folder that a chapter unpacks into. */
    public static String getChapterDir(String scnID) {
        ScenarioBean chapter = chapter(scnID);
        // The path is the storage root joined directly to the chapter's data column; an unknown
        // chapter gives null.
        return chapter == null ? null : AppConfig.SDCARD_ROOTPATH + chapter.getData();
    }

    /** The cards of a topic: its chapters, then the assessments of the course. */
    public static ArrayList<DashBoardScnArray> getChapterListbyTopic(Context context, String topicEdgeId) {
        ArrayList<DashBoardScnArray> cards = new ArrayList<>();
        ArrayList<BaseBean> topics = AppEngine.mDatabase.rows(DeviceTableType.CatLogContentTable, "catContEdgeID = ?", topicEdgeId);
        // An unknown topic gives an empty topic name and, because the assessment loop is then
        // skipped, chapter cards only.
        String topicName = topics.isEmpty() ? "" : ((CatLogContentBean) topics.get(0)).getName();
        for (BaseBean row : AppEngine.mDatabase.rows(DeviceTableType.ScenarioTable_UPdate, "catContEdgeID = ?", topicEdgeId)) {
            ScenarioBean chapter = (ScenarioBean) row;
            // Chapter cards get type 1 and carry the topic's ID as their module ID.
            cards.add(card(topicEdgeId, chapter.getScnEdgeID(), chapter.getName(), chapter.getDesc(), topicName, chapter.getAction(), 1));
        }
        if (!topics.isEmpty()) {
            // Assessments are found through the topic's parent catalogue: rows sharing its
            // catEdgeID with catType 3, typed 3 on their cards, so every topic under the same
            // parent lists the same assessments.
            String catEdgeID = ((CatLogContentBean) topics.get(0)).getCatEdgeID();
            for (BaseBean row : AppEngine.mDatabase.rows(DeviceTableType.CatLogContentTable, "catEdgeID = ? and catType = 3", catEdgeID)) {
                CatLogContentBean test = (CatLogContentBean) row;
                cards.add(card(topicEdgeId, test.getCatContEdgeID(), test.getName(), test.getDesc(), topicName, test.getAction(), 3));
            }
        }
        return cards;
    }

    private static DashBoardScnArray card(String moduleId, String uid, String name, String desc, String topicName, String action, int type) {
        DashBoardScnArray card = new DashBoardScnArray();
        card.setModuleId(moduleId);
        card.setUid(uid);
        card.setName(name);
        card.setDesc(desc);
        card.setTopicName(topicName);
        card.setAction(action);
        card.setType(type);
        return card;
    }

    /** The chapter after this one in its topic, or "". */
    public static String getNextChapter(String topic, String chapterId) {
        // With chapters A, B and C in that row order, asking for B marks found at B and returns C
        // on the next pass; asking for C, or for an unknown chapter, gives "".
        ScenarioBean current = chapter(chapterId);
        if (current == null) return "";
        boolean found = false;
        for (BaseBean row : AppEngine.mDatabase.rows(DeviceTableType.ScenarioTable_UPdate, "catContEdgeID = ?", current.getCatContEdgeID())) {
            String id = ((ScenarioBean) row).getScnEdgeID();
            if (found) return id;
            // Assigned rather than or-ed, so found holds only for the row right after the match.
            found = id.equals(chapterId);
        }
        return "";
    }

    /** Whether the chapter's content is on the device and parsed. */
    public static boolean isChapterDownloded(String scnEdgeId) {
        ScenarioBean chapter = chapter(scnEdgeId);
        // Short-circuits, so no chapter row means no file check; files on disk without exercise
        // rows still count as not downloaded.
        return chapter != null && new File(AppConfig.SDCARD_ROOTPATH + chapter.getData()).exists()
                && !AppEngine.mDatabase.rows(DeviceTableType.ExerciseTable, "scnEdgeID = ?", scnEdgeId).isEmpty();
    }

    /** The chapter's quiz practice, or null when it has none. */
    public static String getChapterQuizId(String scnEdgeId) {
        // When several practices match, the first row returned is used.
        ArrayList<BaseBean> quizzes = AppEngine.mDatabase.rows(DeviceTableType.PracticeTable, "scnEdgeID = ? and catType = 3", scnEdgeId);
        return quizzes.isEmpty() ? null : ((PracticeBean) quizzes.get(0)).getPracEdgeID();
    }

    /** The skill of a chapter or assessment: "1" listening, "2" speaking, "3" reading, "4" writing. */
    public static String getChapterSkill(String scnEdgeId) {
        ScenarioBean chapter = chapter(scnEdgeId);
        // A chapter ID wins; an ID is looked up as an assessment only when it has no chapter row.
        if (chapter != null) return chapter.getSkill();
        ArrayList<BaseBean> tests = AppEngine.mDatabase.rows(DeviceTableType.CatLogContentTable, "catContEdgeID = ?", scnEdgeId);
        // An ID found in neither table gives an empty string.
        return tests.isEmpty() || tests.get(0) == null ? "" : ((CatLogContentBean) tests.get(0)).getSkill();
    }

    /**
     * The assessment's XML as JSON text, following org.json's XML conventions: attributes and
     * child elements become keys, an element's text goes under "content" when it has attributes
     * or children, a repeated element becomes an array, an empty one "", and "true"/"false"
     * become booleans.
     */
    public static String convXmlToString(String quizId, int mode, String kind) throws IOException, XmlPullParserException, JSONException {
        // get(0) throws when the quiz ID has no catalogue row, so callers must pass an installed
        // assessment; the file read is the storage root plus the row's data column.
        CatLogContentBean test = (CatLogContentBean) AppEngine.mDatabase.rows(DeviceTableType.CatLogContentTable, "catContEdgeID = ?", quizId).get(0);
        try (InputStream in = new FileInputStream(AppConfig.SDCARD_ROOTPATH + test.getData())) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Skips the XML declaration and any whitespace to reach the root start tag, where
            // element() must begin.
            parser.nextTag();
            // The result is wrapped under the root's name: <quiz n="2"><q>Hi</q></quiz> becomes
            // {"quiz":{"n":"2","q":"Hi"}}.
            return new JSONObject().put(parser.getName(), element(parser)).toString();
        }
    }

    /**
     * Must be called with the parser on a START_TAG and reads through its matching END_TAG; each
     * child is handled by a recursive call that consumes that child's END_TAG, so the loop stops
     * only at this element's own.
     */
    private static Object element(XmlPullParser parser) throws IOException, XmlPullParserException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            // Attribute values also pass through xmlValue, so ok="TRUE" becomes the boolean true.
            object.put(parser.getAttributeName(i), xmlValue(parser.getAttributeValue(i)));
        }
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                // Text pieces around children are joined without separators and trimmed once at
                // the end.
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                // accumulate stores a single child as a plain value and turns it into an array
                // when a second child of the same name arrives, so two <q> siblings give
                // "q":[…,…].
                object.accumulate(parser.getName(), element(parser));
            }
        }
        String content = text.toString().trim();
        // With no attributes and no children the element collapses to its text: <a>false</a> gives
        // false and <a/> gives "".
        if (object.length() == 0) {
            return xmlValue(content);
        }
        if (!content.isEmpty()) {
            // Only non-blank text is kept, so whitespace between child tags adds no "content" key.
            object.put("content", xmlValue(content));
        }
        return object;
    }

    private static Object xmlValue(String value) {
        // Case-insensitive, so "True" and "FALSE" convert as well; anything else stays a string,
        // numbers included.
        return "true".equalsIgnoreCase(value) ? Boolean.TRUE : "false".equalsIgnoreCase(value) ? Boolean.FALSE : value;
    }

    /** The courses that have chapters on the device: {"id": course code, "name"}. */
    public static ArrayList<JSONObject> getAllCourseWithChapterContent(Context context) {
        ArrayList<JSONObject> courses = new ArrayList<>();
        try {
            for (BaseBean row : AppEngine.mDatabase.rows(DeviceTableType.CourseTable_UPdate, null)) {
                CourseBean course = (CourseBean) row;
                // A course is listed as soon as it has one downloaded chapter, but finding out
                // walks its whole topic and chapter tree, so the cost grows with the catalogue.
                if (!getDownloadedChapters(course.getData()).isEmpty()) {
                    courses.add(new JSONObject().put("id", course.getData()).put("name", course.getName()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return courses;
    }

    /** The chapters of the course that are on the device. */
    public static ArrayList<ScenarioBean> getDownloadedChapters(String courseCode) {
        ArrayList<ScenarioBean> chapters = new ArrayList<>();
        // The course code selects the course rows, each course's cEdgeID selects its topics and
        // each topic's catContEdgeID selects its chapters; the result follows the database's row
        // order.
        for (BaseBean course : AppEngine.mDatabase.rows(DeviceTableType.CourseTable_UPdate, "data = ?", courseCode)) {
            for (BaseBean topic : AppEngine.mDatabase.rows(DeviceTableType.CatLogContentTable, "catEdgeID = ?", ((CourseBean) course).getcEdgeID())) {
                String topicId = ((CatLogContentBean) topic).getCatContEdgeID();
                for (BaseBean row : AppEngine.mDatabase.rows(DeviceTableType.ScenarioTable_UPdate, "catContEdgeID = ?", topicId)) {
                    if (isChapterDownloded(((ScenarioBean) row).getScnEdgeID())) chapters.add((ScenarioBean) row);
                }
            }
        }
        return chapters;
    }

    public String getUserName() {
        ArrayList<BaseBean> users = AppEngine.mDatabase.rows(DeviceTableType.UserInfoTable, null);
        // The first user row is taken as the user; with no rows the name is empty.
        return users.isEmpty() ? "" : ((UserInfoBean) users.get(0)).getUserName();
    }

    public CourseListPref getCourseListPrefObj() {
        // A new object on every call; nothing is cached.
        return new CourseListPref();
    }

    /** Asks for a chapter's content: message 48. */
    public void downloadChapterContent(String courseCode, String scnID) {
        ChapterContentParam param = new ChapterContentParam();
        param.setCourse_code(courseCode);
        param.setChapter_edge_id(scnID);
        ChapterContentReq req = new ChapterContentReq();
        req.setDecree("chapterContent");
        req.setToken(token());
        req.setParam(param);
        // Passed to the engine's own downloadChapterContent method instead of the generic
        // sendDecree.
        AppEngine.getInstance().downloadChapterContent(req);
    }

    /** Removes a chapter's files and its exercise and practice rows. */
    public void deleteChapter(String path, String scnID, int flag) {
        if (path != null) {
            // Files are removed first; a null path skips them, but the rows below are still
            // removed.
            deleteTree(new File(path));
        }
        // With its exercise rows gone, isChapterDownloded reports the chapter as not downloaded
        // even if files remain.
        AppEngine.getInstance().deleteRow(DeviceTableType.ExerciseTable, "scnEdgeID = ?", new String[]{scnID});
        AppEngine.getInstance().deleteRow(DeviceTableType.PracticeTable, "scnEdgeID = ?", new String[]{scnID});
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or an unreadable folder, and that ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        // Children are removed before their folder because File.delete cannot remove a non-empty
        // directory.
        file.delete();
    }

    /** The updates of the version check: [{edgeId, version, action, chapters: [{edgeId, action}]}]. */
    private static JSONArray updates() throws JSONException {
        // Nothing stored gives an empty array; malformed text throws JSONException to the caller.
        return new JSONArray(mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE).getString("updates", "[]"));
    }

    private static void saveUpdates(JSONArray updates) {
        // commit() writes synchronously, so the list is saved when this returns, unlike the
        // apply() calls elsewhere in this class.
        mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE).edit().putString("updates", updates.toString()).commit();
    }

    /** Marks the course or chapter as updated: its pending action becomes "0". */
    public void update_courseUpdates_Pref(String edgeId) {
        try {
            JSONArray updates = updates();
            for (int i = 0; i < updates.length(); i++) {
                JSONObject course = updates.getJSONObject(i);
                // The ID is checked at both levels, so a course entry and any chapter entries
                // carrying it are all cleared in one pass.
                if (edgeId.equals(course.optString("edgeId"))) course.put("action", "0");
                JSONArray chapters = course.optJSONArray("chapters");
                for (int j = 0; chapters != null && j < chapters.length(); j++) {
                    if (edgeId.equals(chapters.getJSONObject(j).optString("edgeId"))) chapters.getJSONObject(j).put("action", "0");
                }
            }
            // The whole list is written back even when nothing matched; after a JSON error nothing
            // is saved.
            saveUpdates(updates);
        } catch (JSONException e) {
            mLogger.error("Inside update_courseUpdates_Pref() : " + e);
        }
    }

    /** Gives the chapters of a newly installed course the actions that the version check stored. */
    public void updateActiononChapters(String courseCode) {
        try {
            // For a code that is not installed this gives AppConfig's edge ID, so the updates
            // matched are those stored under that ID.
            CourseBean course = getCourseDetail(courseCode);
            JSONArray updates = updates();
            for (int i = 0; i < updates.length(); i++) {
                if (!updates.getJSONObject(i).optString("edgeId").equals(course.getcEdgeID())) continue;
                JSONArray chapters = updates.getJSONObject(i).optJSONArray("chapters");
                for (int j = 0; chapters != null && j < chapters.length(); j++) {
                    ScenarioBean chapter = chapter(chapters.getJSONObject(j).optString("edgeId"));
                    // Chapters named in the update but missing from the database are skipped.
                    if (chapter == null) continue;
                    chapter.setAction(chapters.getJSONObject(j).optString("action"));
                    ArrayList<BaseBean> rows = new ArrayList<>();
                    rows.add(chapter);
                    // Each chapter row is written back separately with its new action.
                    AppEngine.getInstance().updateRow(DeviceTableType.ScenarioTable_UPdate, rows, "scnEdgeID = ?", new String[]{chapter.getScnEdgeID()});
                }
            }
        } catch (JSONException e) {
            mLogger.error("Inside updateActiononChapters() : " + e);
        }
    }

    /** Drops what the version check stored of a course whose install failed. */
    public void delete_SharedPref(String courseCode) {
        try {
            String cEdgeID = getCourseDetail(courseCode).getcEdgeID();
            JSONArray updates = updates();
            JSONArray kept = new JSONArray();
            for (int i = 0; i < updates.length(); i++) {
                // Every entry for the course is dropped and the others are copied to a new array
                // in their original order.
                if (!updates.getJSONObject(i).optString("edgeId").equals(cEdgeID)) kept.put(updates.getJSONObject(i));
            }
            saveUpdates(kept);
        } catch (JSONException e) {
            mLogger.error("Inside delete_SharedPref() : " + e);
        }
    }

    /** Keeps the picture as the user's profile picture (AppConfig.USER_PIC). */
    public void saveCameraImage(Bitmap bitmap) {
        File file = new File(AppConfig.USER_PIC);
        // Creates the folder if it is missing; the new picture replaces any earlier file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream even when writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            mLogger.error("Inside saveCameraImage() : " + e);
        }
    }

    /** Keeps the camera's picture (the "data" extra) as the profile picture. */
    public void saveCameraImage(Intent data, ContentResolver resolver) {
        saveCameraImage((Bitmap) data.getExtras().get("data"));
    }

    /** Keeps the picture picked from the gallery as the profile picture. */
    public void saveGallaryImage(Intent data, ContentResolver resolver) {
        // The picked item's content URI is opened through the resolver and decoded in full before
        // it is saved.
        try (InputStream in = resolver.openInputStream(data.getData())) {
            saveCameraImage(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            mLogger.error("Inside saveGallaryImage() : " + e);
        }
    }

    /** A w x h crop from the middle of the picture, or null when there is none. */
    public Bitmap cropImage(Bitmap src, Context context, int w, int h) {
        if (src == null) return null;
        // A 400x300 picture gives size 300 and offsets (50, 0); that 300x300 square is then scaled
        // with filtering to w x h, so a w x h that is not square stretches it.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        return Bitmap.createScaledBitmap(square, w, h, true);
    }

    public Bitmap getCircularBitmap(Bitmap src) {
        // An ARGB_8888 bitmap starts fully transparent, so everything outside the circle stays
        // clear.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle spans the shorter side: a 200x100 bitmap gets radius 50 centred at (100, 50),
        // so its left and right ends are dropped.
        float r = Math.min(src.getWidth(), src.getHeight()) / 2f;
        new Canvas(out).drawCircle(src.getWidth() / 2f, src.getHeight() / 2f, r, paint);
        return out;
    }
}
