/*
 * Holds a package code and one LevelObject, which groups a level text with a list of course
 * strings. Every field is only set and read through plain getters and setters.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class GetDatabyLevelParam {
    /**
     * Holds a single LevelObject, even though the name ends in _arr.
     */
    private LevelObject level_arr;
    private String package_code;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public LevelObject getLevel_arr() {
        return level_arr;
    }

    public void setLevel_arr(LevelObject level_arr) {
        this.level_arr = level_arr;
    }

    /**
     * The course list is stored and returned as the same object passed in, so changes made by a
     * caller show up here.
     */
    public static class LevelObject{
        private String level_text;
        private ArrayList<String> course_arr;

        public String getLevel_text() {
            return level_text;
        }

        public void setLevel_text(String level_text) {
            this.level_text = level_text;
        }

        public ArrayList<String> getCourse_arr() {
            return course_arr;
        }

        public void setCourse_arr(ArrayList<String> course_arr) {
            this.course_arr = course_arr;
        }
    }


}
