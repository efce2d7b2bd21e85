/*
 * Shows a learner's results for the level saved under "selected_level". onCreate binds the views,
 * draws the profile picture and name, then requests that level's data through
 * AppUtility.GetDatabyLevel. handleMessage takes the GET_DATA_BY_LEVEL reply and copies each
 * skill's percentage and time into the score and time fields. Only when the reply is a success for
 * that same level does it call setPeiChart, setBarChartData and setAttemptedChartData. Those
 * fields are the state shared by all three charts: the pie splits time across four skills, and two
 * bar charts show Listening/Reading and Writing/Speaking scores on a 0 to 100 percent scale.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.PercentFormatter;
import com.pearson.warmup.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_MyPerformance_PTE extends BaseUI {
	ArrayList<PieEntry> pieDiscription = new ArrayList<>();
	PieData pieData;
	PieDataSet pieDataSet;
	PieChart pieChart;
	ArrayList pieEntries;
	/**
	 * Slice values, rebuilt by setPeiChart in the same order as colorArray.
	 */
	ArrayList<Integer> skillTime = new ArrayList<>();
	ArrayList<String> skillTag = new ArrayList<>();
	ArrayList<String> mSkillChartTag;
	/**
	 * Slice colours by index: 0 reading, 1 listening, 2 speaking, 3 writing. setPeiChart adds
	 * skill times in that order, so each slice takes its own skill's colour.
	 */
	int[] colorArray;
	/**
	 * Running sum of skill_time over the recognised skill entries of the level reply, shown as
	 * hours and minutes.
	 */
	int mTotalTimeSpent = 0;
    int mListeningTimeSpent = 0;
    int mReadingTimeSpent = 0;
    int mWritingTimeSpent = 0;
    int mSpeakingTimeSpent = 0;
    int mListeningScore = 0;
    int mSpeakingScore = 0;
    int mReadingScore = 0;
    int mWritingScore = 0;
	BarChart barcharts, attemptedChart;
	TextView mTotalTimeSpentTv;
	Context mConext;
	private String mCurenLevel;
    private ProgressBar mProgress;
    private ImageView mUserImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myperformance);
		mConext = this;
        SharedPreferences sp = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        LLogger mLogger = LLogger.getInstance();
        AppUtility appUtility = new AppUtility(mConext, mLogger);
        mUserImage = (ImageView) findViewById(R.id.imageView7);
        mProgress = (ProgressBar) findViewById(R.id.progress_bar);
        File mFile = new File(AppConfig.USER_PIC);
        // Called only after mConext and mUserImage are assigned, because setUserPic uses both.
        setUserPic(mFile);
		pieChart = (PieChart) findViewById(R.id.overall_time_chart);
		barcharts = (BarChart) findViewById(R.id.skill_chart);
		attemptedChart = (BarChart) findViewById(R.id.attempted_chart);
		mTotalTimeSpentTv = (TextView)findViewById(R.id.total_time_spent);
		mSkillChartTag = new ArrayList<String>();
		colorArray = new int[4];
		colorArray[0] = getResources().getColor(
				R.color.reading_color);
		colorArray[1] = getResources().getColor(
				R.color.listening_color);
		colorArray[2] = getResources().getColor(
				R.color.speaking_color);
		colorArray[3] = getResources().getColor(
				R.color.writing_color);
        
        TextView userNameTv = (TextView) findViewById(R.id.user_name);
        TextView userLevelTv = (TextView) findViewById(R.id.level);
        String userName = appUtility.getUserName();
        userNameTv.setText(userName);

        // An empty string is used when no level is saved, which gives the label "Level ".
        String level = sp.getString("selected_level", "");
        userLevelTv.setText("Level "+level);

		skillTag.add("Listening");
		skillTag.add("Reading");
		skillTag.add("Writing");
		skillTag.add("Speaking");
		mSkillChartTag.add("Listening"); 
		mSkillChartTag.add("Reading");
		

        mCurenLevel = sp.getString("selected_level", "");
        // handleMessage reads the reply under GET_DATA_BY_LEVEL, hides the progress bar and fills
        // the charts. mCurenLevel must be set before this call, since the reply's level_text is
        // checked against it.
        AppUtility.GetDatabyLevel(mCurenLevel, Activity_MyPerformance_PTE.this);
	}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // level data response
            case EventType.GET_DATA_BY_LEVEL:
                try {
                    // Hidden before any parsing, so the spinner goes away even when the reply is a
                    // failure, is for another level, or throws.
                    mProgress.setVisibility(View.GONE);
                    JSONObject jObject = (JSONObject) msg.obj;
                    if (jObject.getString("retCode").equalsIgnoreCase("success")) {
                        jObject = jObject.getJSONObject("retVal");
                        // The reply must name the level requested. For a stored level "2",
                        // level_text must be "Level 2", compared ignoring case; otherwise nothing
                        // is drawn.
                        if (jObject.getString("level_text").equalsIgnoreCase("Level "+mCurenLevel)) {
                            JSONArray skillJsnArr = jObject.getJSONArray("skill_arr");
                            JSONObject curObj;
                            for (int i = 0; i < skillJsnArr.length(); i++) {
                                curObj = skillJsnArr.getJSONObject(i);
                                // skill_id 1 is listening, 2 speaking, 3 reading and 4 writing;
                                // any other id is skipped. A repeated id replaces the score but
                                // adds its time to the total again.
                                if (curObj.getInt("skill_id") == 1) {
                                    mListeningScore = curObj.getInt("skill_per");
                                    mListeningTimeSpent = curObj.getInt("skill_time");
                                    mTotalTimeSpent = mTotalTimeSpent + curObj.getInt("skill_time");
                                }
                                if (curObj.getInt("skill_id") == 2) {
                                    mSpeakingScore = curObj.getInt("skill_per");
                                    mSpeakingTimeSpent = curObj.getInt("skill_time");
                                    mTotalTimeSpent = mTotalTimeSpent + curObj.getInt("skill_time");
                                }
                                if (curObj.getInt("skill_id") == 3) {
                                    mReadingScore = curObj.getInt("skill_per");
                                    mReadingTimeSpent = curObj.getInt("skill_time");
                                    mTotalTimeSpent = mTotalTimeSpent + curObj.getInt("skill_time");
                                }
                                if (curObj.getInt("skill_id") == 4) {
                                    mWritingScore = curObj.getInt("skill_per");
                                    mWritingTimeSpent = curObj.getInt("skill_time");
                                    mTotalTimeSpent = mTotalTimeSpent + curObj.getInt("skill_time");
                                }
                            }
                            // The charts are built only after the loop, so each one sees every
                            // skill's final values.
                            setPeiChart();
                            setBarChartData();
                            setAttemptedChartData();
                        }
                    }
                } catch (Exception e) {
                    // Any JSON error, such as a missing key, a wrong type or a message object that
                    // is not a JSONObject, only prints its message. Charts already drawn stay as
                    // they were.
                    System.out.println(e.getMessage());
                }
                break;
            default:
                break;
        }
    }

	private void setPeiChart() {
		// The times are known once the level reply (message 81) has filled them in.
		if (mTotalTimeSpent > 0) {
			// Times are treated as minutes, so a total of 135 gives 2 and 15 and shows "2hr
			// 15min". With a total of 0 the text view keeps its layout text.
			int hr = mTotalTimeSpent / 60;
			int min = mTotalTimeSpent % 60;
			mTotalTimeSpentTv.setText(hr + "hr " + min + "min");
		}
		skillTime.clear();
		skillTime.add(mReadingTimeSpent);
		skillTime.add(mListeningTimeSpent);
		skillTime.add(mSpeakingTimeSpent);
		skillTime.add(mWritingTimeSpent);
		pieEntries = new ArrayList<>();
			for (int i = 0; i < 4; i++) {
				// The time is both the slice size and the entry's data. The listener casts that
				// data back to Integer, so it must stay an Integer.
				pieEntries.add(new PieEntry(skillTime.get(i),skillTime.get(i)));
				pieDiscription.add(new PieEntry(16, skillTag.get(i)));
			}
		pieDataSet = new PieDataSet(pieEntries, "abc");
		pieDataSet.setColors(colorArray);

		pieData = new PieData(pieDataSet);
		pieChart.setData(pieData);
		pieChart.setHoleRadius(80);
		pieChart.setTouchEnabled(true);
		pieChart.setDrawEntryLabels(false);
		pieChart.setRotationEnabled(false);
		pieChart.animateY(3000, Easing.EaseInOutCubic);
		pieChart.getDescription().setEnabled(false);
        pieChart.setDrawSliceText(false);
        pieDataSet.setSliceSpace(0.2f);
        pieDataSet.setDrawValues(false);
        // This later call replaces the 0.2f set above, so slices are drawn with a gap of 8.
        pieDataSet.setSliceSpace(8f);

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// Tapping a slice shows that skill's time. A zero-time slice leaves the current
				// text unchanged.
				if (((Integer) e.getData()) > 0) {
					int hr = ((Integer) e.getData()) / 60;
					int min = ((Integer) e.getData()) % 60;
					mTotalTimeSpentTv.setText(hr + "hr " + min + "min");
				}
			}

			@Override
			public void onNothingSelected() {
				// Clearing the selection restores the overall total. Unlike the check above, a
				// zero total here shows "0hr 0min".
				int hr = mTotalTimeSpent / 60;
				int min = mTotalTimeSpent % 60;
				mTotalTimeSpentTv.setText(hr + "hr " + min + "min");
			}
		});
		Legend legend = pieChart.getLegend();
		legend.setEnabled(false);
	}
	
	/**
	 * Configures the skill chart with two bars: listening at x 1 and reading at x 2.
	 */
	private void setBarChartData(){
		barcharts.setDrawBarShadow(false);
		barcharts.setDrawValueAboveBar(true);
		barcharts.getDescription().setEnabled(false);
		barcharts.setMaxVisibleValueCount(60);
		barcharts.setPinchZoom(false);
		barcharts.setDrawGridBackground(false);
		barcharts.setScaleEnabled(false);

		ArrayList<BarEntry> entries = new ArrayList<>();
		// The x positions 1 and 2 match label indices 1 and 2 below. Index 0 is a blank label for
		// x 0.
		entries.add(new BarEntry(1, mListeningScore));
		entries.add(new BarEntry(2, mReadingScore));

		BarDataSet set = new BarDataSet(entries, "Data_set");

		int[] colors = new int[1];
        colors[0] = Color.parseColor("#D3EAE4");
		set.setColors(colors);
		set.setDrawValues(false);
		BarData data = new BarData(set);
		data.setBarWidth(0.5f);
		barcharts.setData(data);

		ArrayList<String> xAxesLabet = new ArrayList<String>();
		xAxesLabet.add("");
		xAxesLabet.add("Listening");
		xAxesLabet.add("Reading");
		
		final XAxis xAxis = barcharts.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// A step of 1 keeps axis labels on whole x values, so IndexAxisValueFormatter maps them
		// straight to list indices.
		xAxis.setGranularity(1f);
		xAxis.setDrawLabels(true);
		xAxis.setDrawAxisLine(false);
		xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxesLabet));

		YAxis rightAxis = barcharts.getAxisRight();
		rightAxis.setEnabled(true);

		YAxis leftAxis = barcharts.getAxisLeft();
		// Turned back on a few lines below by setDrawLabels(true). The later call decides the
		// result.
		leftAxis.setDrawLabels(false);

		barcharts.getXAxis().setDrawGridLines(false);
		barcharts.getAxisLeft().setDrawGridLines(false);
		barcharts.getAxisRight().setDrawGridLines(false);
		barcharts.animateY(3000, Easing.EaseInBounce);

		YAxis yAxisLeft = barcharts.getAxisLeft();
		YAxis yAxisRight = barcharts.getAxisRight();


		yAxisLeft.setDrawLabels(true);
		yAxisLeft.setDrawAxisLine(false);

		yAxisRight.setDrawGridLines(false);
		yAxisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		yAxisRight.setDrawLabels(true);
		yAxisRight.setDrawAxisLine(false);
		// This final call hides the right axis, overriding the setEnabled(true) made earlier.
		yAxisRight.setEnabled(false);

		// A fixed 0 to 100 range keeps both bar charts on the same percent scale, whatever scores
		// arrive. PercentFormatter labels the ticks.
		yAxisLeft.setAxisMinimum(0f);
		yAxisLeft.setAxisMaximum(100);
		yAxisLeft.setValueFormatter(new PercentFormatter());

		Legend legend = barcharts.getLegend();
		legend.setEnabled(false);
		
		barcharts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				float f1 =e.getX();
				float f2 = e.getY();
			}

			@Override
			public void onNothingSelected() {
			}
		});

	}

	/**
	 * Same setup as setBarChartData, but with writing at x 1 and speaking at x 2, labelled through
	 * the same blank-index-0 list.
	 */
	private void setAttemptedChartData(){
		attemptedChart.setDrawBarShadow(false);
		attemptedChart.setDrawValueAboveBar(true);
		attemptedChart.getDescription().setEnabled(false);
		attemptedChart.setMaxVisibleValueCount(60);
		attemptedChart.setPinchZoom(false);
		attemptedChart.setDrawGridBackground(false);
		attemptedChart.setScaleEnabled(false);

		ArrayList<BarEntry> entries = new ArrayList<>();
		// Scores come from the same handleMessage pass as the skill chart, so both charts reflect
		// one reply.
		entries.add(new BarEntry(1, mWritingScore));
		entries.add(new BarEntry(2, mSpeakingScore));

		BarDataSet set = new BarDataSet(entries, "Data_set");

		int[] colors = new int[1];
        colors[0] = Color.parseColor("#D3EAE4");
		set.setColors(colors);
		set.setDrawValues(false);
		BarData data = new BarData(set);
		data.setBarWidth(0.5f);
		attemptedChart.setData(data);

		ArrayList<String> xAxesLabet = new ArrayList<String>();
		xAxesLabet.add("");
		xAxesLabet.add("Writing");
		xAxesLabet.add("Speaking");
		
		final XAxis xAxis = attemptedChart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularity(1f);
		xAxis.setDrawLabels(true);
		xAxis.setDrawAxisLine(false);
		xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxesLabet));

		YAxis rightAxis = attemptedChart.getAxisRight();
		rightAxis.setEnabled(true);

		YAxis leftAxis = attemptedChart.getAxisLeft();
		leftAxis.setDrawLabels(false);

		attemptedChart.getXAxis().setDrawGridLines(false);
		attemptedChart.getAxisLeft().setDrawGridLines(false);
		attemptedChart.getAxisRight().setDrawGridLines(false);
		attemptedChart.animateY(3000, Easing.EaseInBounce);

		YAxis yAxisLeft = attemptedChart.getAxisLeft();
		YAxis yAxisRight = attemptedChart.getAxisRight();


		yAxisLeft.setDrawLabels(true);
		yAxisLeft.setDrawAxisLine(false);

		yAxisRight.setDrawGridLines(false);
		yAxisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		yAxisRight.setDrawLabels(true);
		yAxisRight.setDrawAxisLine(false);
		yAxisRight.setEnabled(false);

		yAxisLeft.setAxisMinimum(0f);
		yAxisLeft.setAxisMaximum(100);
		yAxisLeft.setValueFormatter(new PercentFormatter());

		Legend legend = attemptedChart.getLegend();
		legend.setEnabled(false);
		
		attemptedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				float f1 =e.getX();
				float f2 = e.getY();
			}

			@Override
			public void onNothingSelected() {
			}
		});

	}

    /**
     * If the saved picture file exists, decodes it, crops it to a square sized for the screen,
     * makes it circular and puts it in mUserImage. A missing file leaves the view's layout image.
     */
    private void setUserPic(File mImageFile) {
        Bitmap mSrcBitmap = null;
        if(mImageFile.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(mImageFile.getAbsolutePath());
            int label = getDPILabel();
            AppUtility appUtility = new AppUtility(mConext, LLogger.getInstance());
            // crop size depends on screen size and density
            if (Activity_MyPerformance_PTE.isxLarge(mConext)) {
                mSrcBitmap = appUtility.cropImage(bmp, mConext, 290, 290);
            } else {
                if (label > 120 && label <= 160) {
                    mSrcBitmap = appUtility.cropImage(bmp, mConext, 100, 100);
                } else if (label > 160 && label <= 240) {
                    mSrcBitmap = appUtility.cropImage(bmp, mConext, 150, 150);
                } else if (label > 240 && label <= 320) {
                    mSrcBitmap = appUtility.cropImage(bmp, mConext, 180, 180);
                } else {
                    mSrcBitmap = appUtility.cropImage(bmp, mConext, 250, 250);
                }
            }
            Matrix m = new Matrix();
            // A zero rotation leaves the matrix as identity, so createBitmap below gives the
            // cropped image at the same size.
            m.postRotate(0);
            Bitmap cirCle = null;
            // cropImage may give null, and then no picture is set.
            if (mSrcBitmap != null) {
                Bitmap sourceMapImage = Bitmap.createBitmap(mSrcBitmap, 0, 0, mSrcBitmap.getWidth(), mSrcBitmap.getHeight(), m, true);
                cirCle = appUtility.getCircularBitmap(sourceMapImage);
                mUserImage.setImageBitmap(cirCle);
                // Both intermediate bitmaps are released once the circular copy exists. Only
                // cirCle is kept, by the image view.
                mSrcBitmap.recycle();
                sourceMapImage.recycle();
            }
        }
    }

    @Override
    public int getDPILabel() {
        int label = 0;
        label = getResources().getDisplayMetrics().densityDpi;
        return label;
    }

    public static boolean isxLarge(Context context) {
        // The masked size class 4 is Configuration.SCREENLAYOUT_SIZE_XLARGE, so only extra-large
        // screens return true. The method is static so it works with any Context.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
    }

	/**
	 * Takes a View to match the click-handler form, and closes this screen.
	 */
	public void closeApp(View v){
		finish();
	}

}
