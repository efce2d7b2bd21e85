/*
 * Sits between the screens and the storage and server layers: screens call its methods, which
 * queue work on one background thread. Most results return through BaseUI.notifyUI as an
 * EngineResponse whose respCode is 100 on success or a negative code on failure. Server calls all
 * go through send, which adds the stored token, posts the request as Jackson JSON and hands the
 * parsed reply to a Reply callback. Login and package replies are written into the tables and the
 * MyPreferences store that later screens read. init must run before the requests and queries,
 * because they use mDatabase, mNetwork and mContext, which it sets.
 */
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.ChapterContentReq;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceReq;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.getUserCoinReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.JSONHandler;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's engine: it opens the database and the network, runs the screens' requests off the
 * main thread and hands each reply to the current screen as a message.
 */
public class AppEngine {
    /**
     * Created on the first getInstance call; init sets the handler, network and database fields
     * below, and each successful login sets token.
     */
    public static AppEngine mAppEngine = null;
    public static Handler mUIHandler = null;
    public static Network mNetwork = null;
    public static Database mDatabase = null;
    /**
     * Holds the last login's token; send itself reads the copy that storeLogin saves under "token"
     * in MyPreferences at the same time.
     */
    public static String token = "";

    /**
     * Ignores reply fields that the response beans don't declare, so extra fields in a server
     * reply don't make readValue throw.
     */
    private static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * One worker thread: requests, syncs, deletes, downloads and parses run one at a time in the
     * order they were queued, so a long download delays every job queued after it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * The application context; init compares against it to spot a repeated call, and the worker
     * thread uses it for SharedPreferences.
     */
    private Context mContext = null;

    private AppEngine() {
    }

    /**
     * Synchronized so two threads making the first call can't create two engines; the constructor
     * does nothing, so init still has to run.
     */
    public static synchronized AppEngine getInstance() {
        if (mAppEngine == null) {
            mAppEngine = new AppEngine();
        }
        return mAppEngine;
    }

    /**
     * Starts the engine once for the application: tables, database, network, the UI handler and
     * the state machine.
     */
    public synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        // A second call with any context of the same application returns true without registering
        // or opening anything again.
        if (mContext == context.getApplicationContext()) {
            return true;
        }
        mContext = context.getApplicationContext();
        // The table-to-bean registrations are made before Database.init runs.
        setTablePrimaryKey();
        mDatabase = Database.init(context);
        mNetwork = Network.init(context);
        // Posts to the main looper and looks up the current screen when each message is delivered,
        // not when it is sent; with no current screen the message is dropped.
        mUIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseUI activity = StateMachine.mCurActivity;
                if (activity != null) {
                    activity.handleMessage(msg);
                }
            }
        };
        // Once everything else is set up, init returns whatever the state machine's own init
        // returns.
        return StateMachine.getInstance().init(context);
    }

    /** Registers each table with the bean its rows are. */
    public void setTablePrimaryKey() {
        Database.addTable(DeviceTableType.UserInfoTable, UserInfoBean.class);
        Database.addTable(DeviceTableType.CourseTable_UPdate, CourseBean.class);
        Database.addTable(DeviceTableType.CatLogContentTable, CatLogContentBean.class);
        Database.addTable(DeviceTableType.ScenarioTable_UPdate, ScenarioBean.class);
        Database.addTable(DeviceTableType.ExerciseTable, ExerciseBean.class);
        Database.addTable(DeviceTableType.PracticeTable, PracticeBean.class);
        Database.addTable(DeviceTableType.VocabWordTable, VocabWordBean.class);
        Database.addTable(DeviceTableType.TrackingTable, TrackingBean.class);
        Database.addTable(DeviceTableType.Visitor_Entry_table, VisitorInfoBean.class);
        Database.addTable(DeviceTableType.Coin_Synch_Table, CoinSynchBean.class);
        Database.addTable(DeviceTableType.TestTable, TestTableBean.class);
        Database.addTable(DeviceTableType.Category_Table, CategoryBean.class);
        Database.addTable(DeviceTableType.Category_Course_Mapping_Table, CategoryCourseMapBean.class);
        Database.addTable(DeviceTableType.Category_Package_Mapping_Table, PackageCategoryMapBean.class);
        Database.addTable(DeviceTableType.PackageInfo_Table, ProductInfoBean.class);
    }

    /** The rows of a table (see DeviceTableType) that the where clause picks; null when none. */
    public ArrayList<BaseBean> getInfoList(int type, String where) {
        ArrayList<BaseBean> rows = mDatabase.rows(type, where);
        // An empty result becomes null, so callers test for null rather than emptiness: a where
        // clause that matches nothing returns null.
        return rows.isEmpty() ? null : rows;
    }

    /** Like SQLiteDatabase.query; null when no row matches. */
    public ArrayList<BaseBean> queryTable(int type, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        ArrayList<BaseBean> rows = mDatabase.query(type, columns, selection, selectionArgs, groupBy, having, orderBy);
        // storeCatalogue relies on this null to decide that a row is absent and has to be
        // inserted.
        return rows.isEmpty() ? null : rows;
    }

    public int inserIntoDb(int type, ArrayList<BaseBean> rows) {
        return mDatabase.insert(type, rows);
    }

    public boolean updateRow(int type, ArrayList<BaseBean> rows, String where, String[] whereArgs) {
        // True when at least one row changed; zero changed rows gives false.
        return mDatabase.update(type, rows, where, whereArgs) > 0;
    }

    public int deleteRow(int type, String where, String[] whereArgs) {
        return mDatabase.delete(type, where, whereArgs);
    }

    /** Syncs with the server in the background: messages 17 then 18 tell the screen. */
    public void addEvFrSyncStart() {
        // Both messages carry respCode 100 and no object; the completion message goes out only
        // after syncWithServer returns on the worker thread.
        mExecutor.execute(() -> {
            notify(EventType.SYNC_START, 100, null);
            SyncManger.getInstance(null).syncWithServer();
            notify(EventType.SYNC_COMP, 100, null);
        });
    }

    /**
     * Logs in: message 0 when the request fails, message 1 with the reply. A user who logs in is
     * stored with the token and packages that the later screens read.
     */
    public void loginReq(AduroLoginReq req) {
        send(EventType.LOGIN_REQ, req, reply -> {
            // A reply without retCode SUCCESS is passed on whole with -10029, and nothing is
            // stored.
            if (!isSuccess(reply)) {
                notify(EventType.LOGIN_RESP, -10029, reply);
                return;
            }
            // Stored before the screen is told, so the token, user row and packages are already
            // saved when the success message arrives; if retVal is missing, the JSONException
            // reaches send and becomes -10036.
            storeLogin(reply.getJSONObject("retVal"));
            notify(EventType.LOGIN_RESP, 100, reply);
        });
    }

    public void SetTnCAccept(GoalRequest req) {
        // The reply is passed on with 100 whatever its retCode; only send's own failures produce
        // other codes.
        send(EventType.SET_ACCPETED, req, reply -> notify(EventType.SET_ACCPETED, 100, reply));
    }

    public void addEvFrGenrateOTP(GenrateOTPReq req) {
        sendForRetVal(EventType.GENRATE_OTP_REQ, req);
    }

    public void addEvFrVerifyOTP(VerifyOTPReq req) {
        sendForRetVal(EventType.VERIFY_OTP_REQ, req);
    }

    /** Registers the user (message 20), then logs the new user in (message 1). */
    public void addEvFrRegistration(RegistrationReq req) {
        send(EventType.REGISTRATION, req, reply -> {
            if (!isSuccess(reply)) {
                // The failure carries only retVal.msg as its object; a failing reply without
                // retVal throws here, and the screen gets -10036 instead.
                notify(EventType.REGISTRATION, -10000, reply.getJSONObject("retVal").optString("msg"));
                return;
            }
            notify(EventType.REGISTRATION, 100, reply);
            // The login is built from the registration's own fields, with the email as the login
            // name; loginReq then queues a new job behind this one.
            LoginParam param = new LoginParam();
            param.setLogin(req.getParam().getEmail_id());
            param.setPassword(req.getParam().getPassword());
            param.setClass_name(req.getParam().getClass_name());
            param.setClient(req.getParam().getClient());
            param.setAppVersion(req.getParam().getAppVersion());
            param.setPlatform(req.getParam().getPlatform());
            param.setDeviceId(req.getParam().getDeviceId());
            AduroLoginReq login = new AduroLoginReq();
            login.setDecree("login");
            login.setParam(param);
            loginReq(login);
        });
    }

    public void addEvFrResetPassword(ResetPasswordReq req) {
        sendForRetVal(EventType.RESET_PASSWORD_REQ, req);
    }

    /** The user's profile: message 62 with it, or -10035 with the server's message. */
    public void addEvFrGetProfile(GetProfileReq req) {
        sendForRetVal(EventType.GET_PROFILE_REQ, req);
    }

    /** Saves the user's profile: message 63. */
    public void addEvFrSaveProfile(SaveProfileReq req) {
        sendForRetVal(EventType.SAVE_PROILE_REQ, req);
    }

    /** Asks for a course to install: message 42 with the reply, -10032 when it is refused. */
    public void validateCourseDownload(AudroValidateCourseDldReq req) {
        // The reply is mapped to AudroValidateCourseDldResp for success and refusal alike; if the
        // mapping fails, the screen gets -10036 instead.
        send(EventType.CAN_DOWNLOAD_COURSE_RESP, req, reply -> notify(EventType.CAN_DOWNLOAD_COURSE_RESP, isSuccess(reply) ? 100 : -10032,
                JSON.readValue(reply.toString(), AudroValidateCourseDldResp.class)));
    }

    public void completeDownloadNotify(AduroCourseDldNotiFyReq req) {
        // The reply is ignored, but send still posts -10007, -10008 or -10036 under event -1 when
        // the request fails.
        send(-1, req, reply -> { });
    }

    /** The latest versions of the installed courses: message 45. */
    public void checkCourseUpdate(AudroCheckVersionReq req) {
        // As with validateCourseDownload, the object is the mapped reply on both outcomes; -10036
        // means the reply could not be parsed or mapped.
        send(EventType.CHECK_COURSE_UPDATE_RESP, req, reply -> notify(EventType.CHECK_COURSE_UPDATE_RESP, isSuccess(reply) ? 100 : -10036,
                JSON.readValue(reply.toString(), AudroCheckVersionResp.class)));
    }

    /** Removes what is stored of the course before it is installed again: message 39 with "1". */
    public void addEventFrCouseDelete(String courseCode, int action) {
        mExecutor.execute(() -> {
            // Walks from course rows to their catalogue topics and then to chapters, reading the
            // ids from the outer rows before deleting the inner ones, since the inner rows can be
            // found only through those ids.
            for (BaseBean course : mDatabase.rows(DeviceTableType.CourseTable_UPdate, "data = ?", courseCode)) {
                String cEdgeID = ((CourseBean) course).getcEdgeID();
                for (BaseBean topic : mDatabase.rows(DeviceTableType.CatLogContentTable, "catEdgeID = ?", cEdgeID)) {
                    String topicId = ((CatLogContentBean) topic).getCatContEdgeID();
                    for (BaseBean chapter : mDatabase.rows(DeviceTableType.ScenarioTable_UPdate, "catContEdgeID = ?", topicId)) {
                        String scnEdgeID = ((ScenarioBean) chapter).getScnEdgeID();
                        deleteRow(DeviceTableType.ExerciseTable, "scnEdgeID = ?", new String[]{scnEdgeID});
                        deleteRow(DeviceTableType.PracticeTable, "scnEdgeID = ?", new String[]{scnEdgeID});
                    }
                    deleteRow(DeviceTableType.ScenarioTable_UPdate, "catContEdgeID = ?", new String[]{topicId});
                }
                // Topics go last for each course; the course row itself stays, and
                // saveCourseDatafromJSON deletes and rewrites it by course code.
                deleteRow(DeviceTableType.CatLogContentTable, "catEdgeID = ?", new String[]{cEdgeID});
            }
            // Reports 100 with "1" once the loops end; a course code with no rows deletes nothing
            // and still reports success.
            notify(EventType.DELETE_COURSE, 100, "1");
        });
    }

    /** Saves the course that JSONHandler parsed last, with its catalogue and chapters. */
    public boolean saveCourseDatafromJSON() {
        // Reads the static parse result directly, so JSONHandler must have parsed a course before
        // this runs; with none, it returns false and writes nothing.
        CourseBean course = JSONHandler.mCourse;
        if (course == null) {
            return false;
        }
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(course);
        // Deleting by course code first keeps one course row per code, even when the same course
        // is saved again.
        deleteRow(DeviceTableType.CourseTable_UPdate, "data = ?", new String[]{course.getData()});
        inserIntoDb(DeviceTableType.CourseTable_UPdate, rows);
        // Catalogue and chapter rows are only inserted here; nothing in this method removes
        // earlier ones, which addEventFrCouseDelete removes course by course.
        inserIntoDb(DeviceTableType.CatLogContentTable, JSONHandler.mCatalog);
        inserIntoDb(DeviceTableType.ScenarioTable_UPdate, JSONHandler.mScenarios);
        // Clearing the course makes a second call return false until JSONHandler parses another
        // one.
        JSONHandler.mCourse = null;
        return true;
    }

    /** Updates the chapter row from the chapter JSON that JSONHandler parsed last. */
    public boolean saveChapterDatafromJSON() {
        JSONObject chapter = JSONHandler.mChapter;
        if (chapter == null) {
            return false;
        }
        String[] scnEdgeID = {chapter.optString("scnEdgeID")};
        ArrayList<BaseBean> rows = mDatabase.rows(DeviceTableType.ScenarioTable_UPdate, "scnEdgeID = ?", scnEdgeID);
        // With no matching row, it returns false and leaves mChapter set, so the same JSON is
        // still there for a later call.
        if (rows.isEmpty()) {
            return false;
        }
        ScenarioBean scenario = (ScenarioBean) rows.get(0);
        // Each optString falls back to the row's current value, so keys missing from the JSON
        // leave fields unchanged: {"scnEdgeID":"s1","zipurl":"u"} changes only zipurl, to "u".
        scenario.setName(chapter.optString("name", scenario.getName()));
        scenario.setZipurl(chapter.optString("zipurl", scenario.getZipurl()));
        scenario.setZipsize(chapter.optString("zipsize", scenario.getZipsize()));
        JSONHandler.mChapter = null;
        // True only when the update changed at least one row.
        return updateRow(DeviceTableType.ScenarioTable_UPdate, rows, "scnEdgeID = ?", scnEdgeID);
    }

    /**
     * Downloads AppConfig.AUDRO_SCN_ZIP_URL to the file: message 35 as it arrives (bytes done, of
     * the whole), then message 8 with 11 (a chapter, type 2) or 49 (an assessment). With the
     * Wi-Fi-only preference, it downloads only on Wi-Fi.
     */
    public void downloadFileReq(String destPath, int type, int flag) {
        // Every download uses this one configured URL; destPath decides only where the file is
        // written.
        String url = AppConfig.AUDRO_SCN_ZIP_URL;
        // Type 2 gives screen id 11; any other type, for example 1, gives 49.
        int screen = type == 2 ? 11 : 49;
        // Read on the calling thread when the request is made, so a later change of the preference
        // doesn't affect a download that is already queued.
        boolean wifiOnly = mContext.getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE).getBoolean("isWiFIChoose", false);
        mExecutor.execute(() -> {
            // With Wi-Fi-only set and no Wi-Fi, no download starts and the result is -10007;
            // otherwise the result is the code that downloadFile returns.
            int code = wifiOnly && !mNetwork.isOnWifi() ? -10007 : mNetwork.downloadFile(url, destPath, (done, total) -> {
                EngineResponse progress = new EngineResponse();
                // Progress reuses respCode for the bytes done and fileSize for the total: 5120 of
                // 20480 bytes gives respCode 5120 and fileSize 20480.
                progress.respCode = done;
                progress.fileSize = total;
                BaseUI.notifyUI(EventType.PROGRESS_INCREMENT, progress);
            });
            EngineResponse resp = new EngineResponse();
            resp.respCode = code;
            // The final message carries only the result code, addressed with the screen id chosen
            // above.
            BaseUI.notifyUI(EventType.FILE_DOWNLOAD_REQ, screen, resp);
        });
    }

    /**
     * Reads the practice manifest (practice.json) of a downloaded chapter into exercise and
     * practice rows, and the games and resources lists that those screens read: message 6.
     */
    public void addEvFrPracParse(String scnID) {
        mExecutor.execute(() -> {
            try {
                // get(0) throws when the chapter isn't in the table, which lands in the catch as
                // -10036.
                ScenarioBean chapter = (ScenarioBean) mDatabase.rows(DeviceTableType.ScenarioTable_UPdate, "scnEdgeID = ?", scnID).get(0);
                // dir is the chapter's folder relative to SDCARD_ROOTPATH, and stored paths keep
                // this relative form: data "c1/s1" and a practice data "v.json" give
                // "c1/s1/v.json".
                String dir = chapter.getData() + "/";
                JSONObject manifest = new JSONObject(readFile(new File(AppConfig.SDCARD_ROOTPATH + dir, "practice.json")));
                // One editor collects every practice's lists and is committed only after all
                // exercise and practice rows are inserted.
                SharedPreferences.Editor prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                ArrayList<BaseBean> exercises = new ArrayList<>();
                ArrayList<BaseBean> practices = new ArrayList<>();
                JSONArray exerciseList = manifest.getJSONArray("exercises");
                for (int i = 0; i < exerciseList.length(); i++) {
                    JSONObject exerciseJson = exerciseList.getJSONObject(i);
                    ExerciseBean exercise = new ExerciseBean();
                    exercise.setExEdgeID(exerciseJson.getString("exEdgeID"));
                    exercise.setScnEdgeID(scnID);
                    exercise.setName(exerciseJson.getString("name"));
                    exercise.setCatType(exerciseJson.getInt("catType"));
                    exercises.add(exercise);
                    JSONArray practiceList = exerciseJson.getJSONArray("practices");
                    for (int j = 0; j < practiceList.length(); j++) {
                        JSONObject practiceJson = practiceList.getJSONObject(j);
                        PracticeBean practice = new PracticeBean();
                        practice.setPracEdgeID(practiceJson.getString("pracEdgeID"));
                        practice.setExEdgeID(exercise.getExEdgeID());
                        practice.setScnEdgeID(scnID);
                        practice.setName(practiceJson.getString("name"));
                        practice.setCatType(practiceJson.getInt("catType"));
                        practice.setData(practiceJson.has("data") ? dir + practiceJson.getString("data") : "");
                        practices.add(practice);
                        // A catType 10 practice has a word-list file, and each of its entries
                        // becomes a VocabWordBean row, numbered by position from 0.
                        if (practice.getCatType() == 10) {
                            JSONArray words = new JSONArray(readFile(new File(AppConfig.SDCARD_ROOTPATH + practice.getData())));
                            ArrayList<BaseBean> wordRows = new ArrayList<>();
                            for (int k = 0; k < words.length(); k++) {
                                VocabWordBean word = new VocabWordBean();
                                word.setEdgeID(practice.getPracEdgeID());
                                word.setUid(k);
                                word.setWord(words.getJSONObject(k).getString("word"));
                                wordRows.add(word);
                            }
                            // The practice's old words are deleted first, so parsing the chapter
                            // again replaces its words instead of adding to them; these writes
                            // happen at once, before the rest of the manifest is read.
                            deleteRow(DeviceTableType.VocabWordTable, "edgeID = ?", new String[]{practice.getPracEdgeID()});
                            inserIntoDb(DeviceTableType.VocabWordTable, wordRows);
                        }
                        JSONArray games = practiceJson.optJSONArray("games");
                        for (int k = 0; games != null && k < games.length(); k++) {
                            // Each game's data path gets the chapter folder as a prefix, the same
                            // way practice data does.
                            games.getJSONObject(k).put("data", dir + games.getJSONObject(k).getString("data"));
                        }
                        // Stored as JSON text under the practice id plus "_Games"; a practice
                        // without games keeps whatever was stored there before.
                        if (games != null) prefs.putString(practice.getPracEdgeID() + "_Games", games.toString());
                        JSONArray resources = practiceJson.optJSONArray("resources");
                        for (int k = 0; resources != null && k < resources.length(); k++) {
                            resources.getJSONObject(k).put("file", dir + resources.getJSONObject(k).getString("file"));
                        }
                        if (resources != null) prefs.putString(practice.getPracEdgeID() + "_Resources", resources.toString());
                    }
                }
                // Exercises and practices are written only once the whole manifest has parsed; an
                // exception before here writes none of them and commits no preferences, though
                // word rows already written stay.
                inserIntoDb(DeviceTableType.ExerciseTable, exercises);
                inserIntoDb(DeviceTableType.PracticeTable, practices);
                prefs.commit();
                notify(EventType.PRAC_PARSE_REQ, 100, null);
            } catch (Exception e) {
                // Any failure, such as a missing file, bad JSON or a missing key, reports -10036
                // with no object.
                notify(EventType.PRAC_PARSE_REQ, -10036, null);
            }
        });
    }

    private static String readFile(File file) throws IOException {
        // Reads the whole file as UTF-8 text; a missing file throws IOException, which the catch
        // in addEvFrPracParse turns into -10036.
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A chapter's content: message 48 with the reply, -10032 when it is refused. */
    public void downloadChapterContent(ChapterContentReq req) {
        send(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, req, reply -> notify(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, isSuccess(reply) ? 100 : -10032,
                JSON.readValue(reply.toString(), AudroChapterContentDldResp.class)));
    }

    /** Adds a content pack: message 51 with the reply. */
    public void addPackageCode(AudroAddPAckageCodeReq req) {
        sendDecree(EventType.ADD_PACKAGE_CODE_RESP, req);
    }

    /** The courses of a content pack, kept as the login's are: message 52 with the reply. */
    public void getPackageCodeinfo(AudroAddPAckageCodeReq req) {
        send(EventType.GET_PACKAGE_CODE_INFO_RESP, req, reply -> {
            if (isSuccess(reply)) {
                // A successful reply must contain package_code; without it getString throws and
                // the screen gets -10036.
                JSONObject retVal = reply.getJSONObject("retVal");
                // Uses the same preference store and catalogue rules as login, so the courses of
                // an added pack are stored the same way as those from login.
                SharedPreferences.Editor prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                storeCatalogue(retVal.getString("package_code"), retVal.optJSONArray("courses"), prefs);
                prefs.commit();
            }
            notify(EventType.GET_PACKAGE_CODE_INFO_RESP, isSuccess(reply) ? 100 : -10035, reply);
        });
    }

    /** The coins of a component: message 76 with the reply as text. */
    public void getUserCoin(getUserCoinReq req) {
        // Failures pass a JSON text with retCode FAILURE and replies pass the reply as text, so
        // the screen always gets a string it can parse the same way.
        send(EventType.GET_USERCOIN, req, "{\"retCode\": \"FAILURE\"}", reply -> notify(EventType.GET_USERCOIN, isSuccess(reply) ? 100 : -10035, reply.toString()));
    }

    /** The user's stars, minutes, coins and badge in a course: message 80. */
    public void getCoursePerformace(GetMyPerformanceReq req) {
        sendDecree(EventType.GET_COURSE_PERFORMANCE, req);
    }

    /** Sends a request; message 'event' carries the reply (100 when it succeeded, else -10035). */
    public void sendDecree(int event, Audro req) {
        // Unlike sendForRetVal, the object here is the whole reply.
        send(event, req, reply -> notify(event, isSuccess(reply) ? 100 : -10035, reply));
    }

    /** Sends a request; message 'event' carries the reply's retVal (100 when it succeeded, else -10035). */
    private void sendForRetVal(int event, Audro req) {
        // A reply without retVal throws here, and the screen gets -10036 instead of -10035.
        send(event, req, reply -> notify(event, isSuccess(reply) ? 100 : -10035, reply.getJSONObject("retVal")));
    }

    /** What to do with a server reply. */
    private interface Reply {
        /**
         * Declared to throw so that JSON and mapping errors in a handler reach send's catch and
         * become -10036 instead of escaping the worker thread.
         */
        void on(JSONObject reply) throws Exception;
    }

    /**
     * Sends the request off the main thread, with the session's token unless it has one. When it
     * can't be sent, message 'event' says why:
     * -10007 offline, -10008 no answer from the server.
     */
    private void send(int event, Audro req, Reply onReply) {
        send(event, req, null, onReply);
    }

    /** As above; a failed request hands 'failure' on as the message's object. */
    private void send(int event, Audro req, Object failure, Reply onReply) {
        // Only a null token is filled, from the "token" preference saved at login, or "" before
        // any login; a token already set, even an empty one, is kept. This runs on the caller's
        // thread, before the job is queued.
        if (req.getToken() == null) {
            req.setToken(mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));
        }
        mExecutor.execute(() -> {
            // Checked when the job runs, not when it was queued.
            if (!mNetwork.isNetworkAvailable()) {
                notify(event, -10007, failure);
                return;
            }
            try {
                // Every request goes to this one endpoint, with the bean serialised by Jackson
                // through its getters.
                NetworkResponse resp = mNetwork.sendServerReq("service-mobile.php", JSON.writeValueAsString(req));
                onReply.on(new JSONObject(resp.respStr));
            } catch (IOException e) {
                notify(event, -10008, failure);
            } catch (Exception e) {
                notify(event, -10036, failure);
            }
        });
    }

    private static boolean isSuccess(JSONObject reply) {
        // The check ignores case, so "success" counts; a missing retCode reads as "" and fails.
        return "SUCCESS".equalsIgnoreCase(reply.optString("retCode"));
    }

    /** Keeps the logged-in user, the session token and the user's content packs. */
    private void storeLogin(JSONObject retVal) throws JSONException {
        token = retVal.optString("token");
        SharedPreferences.Editor prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
        prefs.putString("token", token).putString("isBlock", retVal.optString("isBlock"));

        UserInfoBean user = new UserInfoBean();
        user.setLoginid(retVal.optString("email"));
        user.setEmail(retVal.optString("email"));
        user.setUserName(retVal.optString("user_name"));
        user.setProfile_pic(retVal.optString("profile_pic"));
        // The user table is emptied first, so after a login it holds just this user.
        mDatabase.delete(DeviceTableType.UserInfoTable, null, null);
        insertRow(DeviceTableType.UserInfoTable, user);

        // Each package becomes a row and also a source of catalogue rows, which are stored with
        // the same editor.
        JSONArray packages = retVal.optJSONArray("packages");
        ArrayList<BaseBean> rows = new ArrayList<>();
        for (int i = 0; packages != null && i < packages.length(); i++) {
            JSONObject pack = packages.getJSONObject(i);
            ProductInfoBean product = new ProductInfoBean();
            product.setPackage_code(pack.optString("package_code"));
            product.setProduct_name(pack.optString("product_name"));
            product.setIsBlock(pack.optInt("isBlock"));
            product.setDuration_in_days(pack.optString("duration_in_days"));
            product.setDevice_status(pack.optString("device_status"));
            product.setPlatform_status(pack.optString("platform_status"));
            rows.add(product);
            storeCatalogue(product.getPackage_code(), pack.optJSONArray("courses"), prefs);
        }
        // The package table is replaced as a whole, so packages that are missing from this login's
        // reply are dropped.
        mDatabase.delete(DeviceTableType.PackageInfo_Table, null, null);
        mDatabase.insert(DeviceTableType.PackageInfo_Table, rows);
        // LicenseKey takes the first package's code; with no packages, the earlier LicenseKey
        // stays.
        if (!rows.isEmpty()) {
            prefs.putString("LicenseKey", ((ProductInfoBean) rows.get(0)).getPackage_code());
        }
        // Committed once at the end; a JSONException before this point keeps the table writes made
        // so far but commits no preference changes.
        prefs.commit();
    }

    /**
     * Keeps the courses of a content pack, by category, and the level of each; a course that is
     * installed keeps its row.
     */
    private void storeCatalogue(String packageCode, JSONArray courses, SharedPreferences.Editor prefs) throws JSONException {
        // Each check-then-insert below skips rows that already exist, so storing the same pack
        // twice adds no new rows.
        for (int i = 0; courses != null && i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            // The keys read with getString are required; a missing one throws and stops the rest
            // of the list, and the rows inserted before it stay.
            String categoryID = course.getString("categoryID");
            String cEdgeID = course.getString("cEdgeID");
            if (queryTable(DeviceTableType.Category_Package_Mapping_Table, null, "package_code = ? and categoryID = ?", new String[]{packageCode, categoryID}, null, null, null) == null) {
                PackageCategoryMapBean map = new PackageCategoryMapBean();
                map.setPackage_code(packageCode);
                map.setCategoryID(categoryID);
                insertRow(DeviceTableType.Category_Package_Mapping_Table, map);
            }
            if (queryTable(DeviceTableType.Category_Table, null, "categoryID = ?", new String[]{categoryID}, null, null, null) == null) {
                CategoryBean category = new CategoryBean();
                category.setCategoryID(categoryID);
                category.setCategoryName(course.getString("categoryName"));
                insertRow(DeviceTableType.Category_Table, category);
            }
            if (queryTable(DeviceTableType.Category_Course_Mapping_Table, null, "categoryID = ? and cEdgeID = ?", new String[]{categoryID, cEdgeID}, null, null, null) == null) {
                CategoryCourseMapBean map = new CategoryCourseMapBean();
                map.setCategoryID(categoryID);
                map.setcEdgeID(cEdgeID);
                insertRow(DeviceTableType.Category_Course_Mapping_Table, map);
            }
            // A course already in the table keeps its row untouched; a new one starts with action
            // "0".
            if (queryTable(DeviceTableType.CourseTable_UPdate, null, "data = ?", new String[]{course.getString("course_code")}, null, null, null) == null) {
                CourseBean row = new CourseBean();
                row.setData(course.getString("course_code"));
                row.setcEdgeID(cEdgeID);
                row.setName(course.getString("name"));
                row.setDesc(course.optString("desc"));
                row.setAction("0");
                insertRow(DeviceTableType.CourseTable_UPdate, row);
            }
            // Written every time: level "2" is stored as "Level 2" under cEdgeID plus "_level".
            prefs.putString(cEdgeID + "_level", "Level " + course.getString("level"));
        }
    }

    private void insertRow(int type, BaseBean row) {
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(row);
        inserIntoDb(type, rows);
    }

    /** Hands a result to the current screen as message 'event'. */
    private static void notify(int event, int respCode, Object obj) {
        EngineResponse resp = new EngineResponse();
        resp.respCode = respCode;
        resp.mObject = obj;
        BaseUI.notifyUI(event, resp);
    }
}
