/*
 * Shows a learner's progress for the level stored under "selected_level" in "MyPreferences".
 * onCreate sets up the navigation drawer, passes that level and this activity to
 * AppUtility.GetDatabyLevel, and draws a placeholder pie chart with one zero slice. When
 * handleMessage gets a GET_DATA_BY_LEVEL message with a "success" response, it turns the chapter
 * counts into three percentages, writes them to the text views, replaces the pie entries and calls
 * setPeiChart again. The per-skill bars are filled only when the response's level_text matches the
 * stored level. pieEntries and colorArray are shared by all three methods, and colorArray must be
 * set before setPeiChart first runs.
 */
package com.selrivia.practiceapp.ui;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_MyProgress extends BaseUI {
    /**
     * Gets one entry in onCreate and three more for each successful response; entries are only
     * ever added, never removed.
     */
    ArrayList<PieEntry> pieDiscription = new ArrayList<>();
    PieChart pieChart;
    PieData pieData;
    PieDataSet pieDataSet;
    /**
     * Raw list of slices read by setPeiChart; each response assigns a new list rather than
     * clearing this one.
     */
    ArrayList pieEntries;
    /**
     * Slice colours in the order completed, not completed, not started; this must match the order
     * in which handleMessage adds entries, or slices get the wrong colour.
     */
    int[] colorArray;
    private String mCurenLevel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiity_myprogress);
        pieChart = findViewById(R.id.overall_progress);
        drawer = findViewById(R.id.drawer_layout);
        // The spinner stays visible until a GET_DATA_BY_LEVEL message arrives; handleMessage hides
        // it before parsing, so it goes away even when the response fails.
        findViewById(R.id.progressBar7).setVisibility(View.VISIBLE);
        final NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        ((NavigationView) findViewById(R.id.navigation)).setNavigationItemSelectedListener(this);
        SyncManger.getInstance(this);
        // A failed version lookup is only printed, and the rest of the drawer setup still runs.
        try {
            Menu menu = navigationView.getMenu();
            String version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            MenuItem itemNavigationDrawerVerion = menu.findItem(R.id.version);
            itemNavigationDrawerVerion.setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        View headerLayout = navigationView.getHeaderView(0);
        final ImageView closeMenu = headerLayout.findViewById(R.id.close_menu);
        closeMenu.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {  drawer.closeDrawer(GravityCompat.END);    }
        });
        // Colour indexes 0, 1 and 2 line up with the completed, not completed and not started
        // slices.
        colorArray = new int[]{getResources().getColor(R.color.CompletedColor),getResources().getColor(R.color.notCompletedColor), getResources().getColor(R.color.notStartedColor)};
        SharedPreferences pref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // Defaults to "" when no level was saved, which is also the value later compared in "Level
        // " + mCurenLevel.
        mCurenLevel = pref.getString("selected_level","");
        AppUtility.GetDatabyLevel(mCurenLevel,this);
        pieEntries = new ArrayList<>();
        // Single zero-valued placeholder slice, so the chart has data to draw before the response
        // arrives; the second argument is the entry's data object.
        pieEntries.add(new PieEntry(0f, 0));
        pieDiscription.add(new PieEntry(16f, 0));
        setPeiChart();
    }

    /**
     * Builds a fresh PieDataSet and PieData from whatever pieEntries holds right now, so
     * handleMessage must assign the new list before calling this. Slice space is set twice, and
     * the later value of 8f is the one that stays.
     */
    private void setPeiChart() {
        pieDataSet=new PieDataSet(pieEntries,"abc");
        pieDataSet.setColors(colorArray);
        pieData=new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.setHoleRadius(80f);
        pieChart.setTouchEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationEnabled(false);
        // The 3000 ms animation replays on every call: once in onCreate and again when real data
        // arrives.
        pieChart.animateY(3000, Easing.EaseInOutCubic);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawSliceText(false);
        pieDataSet.setSliceSpace(0.2f);
        pieDataSet.setDrawValues(false);
        pieDataSet.setSliceSpace(8f);
        pieChart.getLegend().setEnabled(false);
    }

    @Override
    public void handleMessage(Message inpMsg) {
        super.handleMessage(inpMsg);
        switch (inpMsg.what) {
            case EventType.GET_DATA_BY_LEVEL:{
                // Any missing JSON key or a wrong obj type throws here, and the catch below only
                // prints the message; views already updated keep their new values and the rest are
                // left unchanged.
                try {
                    findViewById(R.id.progressBar7).setVisibility(View.GONE);
                    JSONObject mAResp = (JSONObject) inpMsg.obj;
                    // Only a "success" retCode (case ignored) updates the screen; any other code
                    // leaves the placeholder chart.
                    if(mAResp.getString("retCode").equalsIgnoreCase("success")){
                        JSONObject mRetVal = mAResp.getJSONObject("retVal");
                        String level_text = mRetVal.getString("level_text");
                        int ttl_completed_chapter = mRetVal.getInt("ttl_completed_chapter");
                        int ttl_chapter =  mRetVal.getInt("ttl_chapter");
                        // The not-completed count is optional and counts as 0 when the key is
                        // absent.
                        int ttl_not_completed_chapter = (mRetVal.has("ttl_not_completed_chapter"))?mRetVal.getInt("ttl_not_completed_chapter"):0;
                        // Not-started is the remainder; for example, 20 chapters with 5 completed
                        // and 3 not completed give 12 not started, so the percentages are 25, 15
                        // and 60.
                        int ttl_not_start_chapter = ttl_chapter - (ttl_completed_chapter + ttl_not_completed_chapter);
                        // Always prints two decimals, and the integer part is optional: 25f gives
                        // "25.00" but 0f gives ".00".
                        DecimalFormat df = new DecimalFormat("##.00");
                        // This is float division, so a ttl_chapter of 0 gives NaN or Infinity
                        // rather than an exception.
                        float completed_per = ((ttl_completed_chapter * 100f) / (float) ttl_chapter);
                        float not_completed_per = ((ttl_not_completed_chapter * 100f) / (float) ttl_chapter);
                        float not_start_per = ((ttl_not_start_chapter * 100f) / (float) ttl_chapter);
                        ((TextView)findViewById(R.id.complete_percentage)).setText(df.format(completed_per) + "%");
                        ((TextView)findViewById(R.id.not_complete_percentage)).setText(df.format(not_completed_per) + "%");
                        ((TextView)findViewById(R.id.not_started_percentage)).setText(df.format(not_start_per) + "%");
                        ((TextView) findViewById(R.id.overall_percentage)).setText(df.format(completed_per) + "%");
                        ((TextView) findViewById(R.id.completedcount)).setText(mRetVal.getString("ttl_completed_chapter")+"/"+mRetVal.getString("ttl_chapter"));
                        // A new list in completed, not completed, not started order, matching
                        // colorArray; each entry also carries its own percentage as its data.
                        pieEntries = new ArrayList<>();
                        pieEntries.add(new PieEntry(completed_per, completed_per));
                        pieDiscription.add(new PieEntry(16f, completed_per));
                        pieEntries.add(new PieEntry(not_completed_per, not_completed_per));
                        pieDiscription.add(new PieEntry(16f, not_completed_per));
                        pieEntries.add(new PieEntry(not_start_per, not_start_per));
                        pieDiscription.add(new PieEntry(16f, not_start_per));
                        setPeiChart();
                        // Skill bars are filled only when level_text equals "Level " plus the
                        // stored level, ignoring case; with a stored level "2", "level 2" matches
                        // but "Level 3" does not.
                        if (level_text.equalsIgnoreCase("Level " + mCurenLevel)) {
                            JSONArray objArr = mRetVal.getJSONArray("skill_arr");
                            // Each skill object is matched by skill_id: 1 listening, 2 speaking, 3
                            // reading, 4 writing. Other ids are skipped, and a repeated id
                            // overwrites the earlier values.
                            for (int i = 0; i < objArr.length(); i++) {
                                JSONObject obj = objArr.getJSONObject(i);
                                int skill_per = obj.getInt("skill_per");
                                if (obj.getInt("skill_id") == 1) {
                                    ((TextView) findViewById(R.id.listening_comp_pere)).setText(skill_per + "%");
                                    ((ProgressBar) findViewById(R.id.listening_progress)).setProgress(skill_per);
                                    // The completed colour is used only when skill_per is exactly
                                    // 100; any other value, including values above 100, gets the
                                    // not-completed colour.
                                    if(skill_per == 100)
                                        ((ProgressBar) findViewById(R.id.listening_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.CompletedColor)));
                                    else
                                        ((ProgressBar) findViewById(R.id.listening_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.notCompletedColor)));
                                }
                                if (obj.getInt("skill_id") == 2) {
                                    ((TextView) findViewById(R.id.speaking_comp_pere)).setText(skill_per + "%");
                                    ((ProgressBar) findViewById(R.id.speaking_progress)).setProgress(skill_per);
                                    if(skill_per == 100)
                                        ((ProgressBar) findViewById(R.id.speaking_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.CompletedColor)));
                                    else
                                        ((ProgressBar) findViewById(R.id.speaking_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.notCompletedColor)));
                                }
                                if (obj.getInt("skill_id") == 3) {
                                    ((TextView) findViewById(R.id.reading_comp_pere)).setText(skill_per + "%");
                                    ((ProgressBar) findViewById(R.id.reading_progress)).setProgress(skill_per);
                                    if(skill_per == 100)
                                        ((ProgressBar) findViewById(R.id.reading_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.CompletedColor)));
                                    else
                                        ((ProgressBar) findViewById(R.id.reading_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.notCompletedColor)));
                                }
                                if (obj.getInt("skill_id") == 4) {
                                    ((TextView) findViewById(R.id.writing_comp_pere)).setText(skill_per + "%");
                                    ((ProgressBar) findViewById(R.id.writing_progress)).setProgress(skill_per);
                                    if(skill_per == 100)
                                        ((ProgressBar) findViewById(R.id.writing_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.CompletedColor)));
                                    else
                                        ((ProgressBar) findViewById(R.id.writing_progress)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.notCompletedColor)));
                                }
                            }
                        }
                    }
                }catch (Exception ee) { System.out.println(ee.getMessage()); }
                break;
            }
        }
    }
}
