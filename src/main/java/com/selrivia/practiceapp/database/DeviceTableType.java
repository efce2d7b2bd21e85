package com.selrivia.practiceapp.database;

/**
 * The tables of the device database. Each number is also the type that AppEngine.getInfoList
 * takes for the same table.
 */
public class DeviceTableType {
    public static final int UserInfoTable = 0;
    public static final int HonorTable = 1;
    public static final int CourseTable_UPdate = 2;
    public static final int AssesmentTable = 3;
    public static final int CatLogContentTable = 4;
    public static final int ActiviyTable = 5;
    public static final int ConversationTable = 6;
    public static final int ScenarioTable_UPdate = 7;
    public static final int ExerciseTable = 8;
    public static final int QuestionTable = 9;
    public static final int PracticeTable = 10;
    public static final int AnswerTable = 11;
    public static final int GameTable = 12;
    public static final int VocabWordTable = 13;
    public static final int VocabularyTable = 14;
    public static final int PullIrTable = 15;
    public static final int TextSegmentTable = 16;
    public static final int TrackingTable = 17;
    public static final int TrackSyncTime = 18;
    public static final int Visitor_Entry_table = 19;
    public static final int Coin_Synch_Table = 20;
    public static final int TestTable = 21;
    public static final int Category_Table = 22;
    public static final int Category_Course_Mapping_Table = 23;
    public static final int Category_Package_Mapping_Table = 24;
    /** A content pack's courses are mapped through its categories: the same table. */
    public static final int PackageCourseMapInfo_Table = Category_Package_Mapping_Table;
    public static final int PackageInfo_Table = 27;
}
