/*
 * Turns a course JSON object into beans held in static fields. parseCourse builds one CourseBean,
 * a catalog list of topic and assessment entries, and a flat list of chapters; parseChapter only
 * keeps the chapter object as given. The fields are static, so every instance and caller shares
 * one staged course and one chapter, and each parseCourse call replaces them. The course folder
 * from courseDataPath is put in front of each entry's content path.
 */
package com.selrivia.practiceapp.utility;

import android.content.Context;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the course and chapter JSON of the server into rows, which the engine then saves
 * (saveCourseDatafromJSON, saveChapterDatafromJSON). Kind 1 is a course, 9 a chapter.
 */
public class JSONHandler {
    /**
     * Set only at the end of a successful parseCourse, so a failed parse leaves the previous
     * course here.
     */
    public static CourseBean mCourse = null;
    /**
     * Topics (type 1) come first, then assessments (type 3), each in JSON order.
     */
    public static final ArrayList<BaseBean> mCatalog = new ArrayList<>();
    /**
     * Holds the chapters of every topic in order, each tied to its topic through the topic's
     * catContEdgeID.
     */
    public static final ArrayList<BaseBean> mScenarios = new ArrayList<>();
    public static JSONObject mChapter = null;
    private final int mKind;

    public JSONHandler(int kind) {
        mKind = kind;
    }

    /** Where a course's content lies, relative to SDCARD_ROOTPATH. */
    public static String courseDataPath(String courseCode) {
        // For code "ENG1" this gives "PracticeApp/ENG1/course/", and a data value "t1/" becomes
        // "PracticeApp/ENG1/course/t1/".
        return "PracticeApp/" + courseCode + "/course/";
    }

    /** Stages the course, its topics and assessments, and their chapters. */
    public boolean parseCourse(JSONObject course, Context context) {
        try {
            String code = course.getString("course_code");
            String cEdgeID = course.getString("cEdgeID");
            CourseBean courseBean = new CourseBean();
            courseBean.setData(code);
            courseBean.setcEdgeID(cEdgeID);
            courseBean.setName(course.getString("name"));
            courseBean.setDesc(course.optString("description"));
            courseBean.setCurrentVersion(course.getInt("version"));
            // Current and update version both start from the single "version" value.
            courseBean.setUpdateVersion(course.getInt("version"));
            courseBean.setAction("0");
            // Both lists are cleared before they are filled. If a required key is missing later,
            // they hold only the entries read before the failure, while mCourse stays unchanged.
            mCatalog.clear();
            mScenarios.clear();
            JSONArray topics = course.getJSONArray("topics");
            for (int i = 0; i < topics.length(); i++) {
                JSONObject topic = topics.getJSONObject(i);
                mCatalog.add(catalog(topic, cEdgeID, 1, code));
                JSONArray chapters = topic.getJSONArray("chapters");
                for (int j = 0; j < chapters.length(); j++) {
                    JSONObject chapter = chapters.getJSONObject(j);
                    ScenarioBean scenario = new ScenarioBean();
                    scenario.setScnEdgeID(chapter.getString("scnEdgeID"));
                    scenario.setCatContEdgeID(topic.getString("catContEdgeID"));
                    scenario.setName(chapter.getString("name"));
                    // optString gives "" for a missing key, so desc and skill are optional. Every
                    // getString key is required, and a missing one aborts the whole parse.
                    scenario.setDesc(chapter.optString("desc"));
                    scenario.setData(courseDataPath(code) + chapter.getString("data"));
                    scenario.setZipurl(chapter.getString("zipurl"));
                    scenario.setZipsize(chapter.getString("zipsize"));
                    scenario.setAction("1");
                    scenario.setSkill(chapter.optString("skill"));
                    mScenarios.add(scenario);
                }
            }
            JSONArray assessments = course.optJSONArray("assessments");
            // A course without "assessments" is allowed; the null check ends the loop at once.
            for (int i = 0; assessments != null && i < assessments.length(); i++) {
                mCatalog.add(catalog(assessments.getJSONObject(i), cEdgeID, 3, code));
            }
            // The course is set only after every topic, chapter and assessment has been read.
            mCourse = courseBean;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Builds one catalog row; parseCourse passes type 1 for topics and 3 for assessments.
     */
    private static CatLogContentBean catalog(JSONObject entry, String cEdgeID, int type, String code) throws JSONException {
        CatLogContentBean bean = new CatLogContentBean();
        bean.setCatContEdgeID(entry.getString("catContEdgeID"));
        bean.setCatEdgeID(cEdgeID);
        bean.setName(entry.getString("name"));
        bean.setDesc(entry.optString("desc"));
        bean.setCatType(type);
        // Download fields are set only when "data" exists, and then zipurl and an integer zipsize
        // become required too.
        if (entry.has("data")) {
            bean.setData(courseDataPath(code) + entry.getString("data"));
            bean.setZipurl(entry.getString("zipurl"));
            bean.setZipsize(entry.getInt("zipsize"));
        }
        bean.setAction("1");
        bean.setSkill(entry.optString("skill"));
        return bean;
    }

    /** Stages the chapter's components. */
    public boolean parseChapter(JSONObject chapter, Context context) {
        mChapter = chapter;
        // A null chapter gives false and also sets mChapter to null.
        return chapter != null;
    }
}
