/*
 * Lets the user pick one of six levels, highlights the picked card, shows per-level chapter
 * progress, and saves the choice before opening the home screen. onCreate restores the saved key
 * from "MyPreferences", paints the cards through setLevel, and requests progress for each level
 * key through AppUtility.GetDatabyLevel. handleMessage takes GET_DATA_BY_LEVEL messages and
 * rewrites the matching card title. Card taps go to changeLevel, which updates mSelectedLevel and
 * repaints, and saveLevel persists that key and moves on. mSelectedLevel is the state these
 * methods share: "A1", "1" to "5", or "" when nothing is chosen.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import org.json.JSONObject;

public class Activity_LevelSelection extends BaseUI {


    /**
     * Level key of the highlighted card. The "A1" default never survives onCreate, which always
     * replaces it with either the saved key or "".
     */
    String mSelectedLevel="A1";
    private ConstraintLayout mA1Layout,mA2Layout,mB1Layout,mb2Layout,mC1Layout,mC2Layout;
    /**
     * Title and description views for each card. Only the titles receive progress text. The first
     * title is bound to textView63, and the others to a2_text through a6_text, so B1 maps to
     * a3_text and C2 to a6_text.
     */
    private TextView mA1LevelText,mA1LevelDesc,mA2LevelText,mA2LevelDesc,mB1LevelText,mB1LevelDesc,mB2LevelText,mB2LevelDesc,mC1LevelText,mC1LevelDesc,mC2LevelText,mC2LevelDesc;
    float scale_dp;
    private SharedPreferences mShared;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_selection_layout);

        mA1Layout=findViewById(R.id.a1_layout);
        mA2Layout=findViewById(R.id.a2_layout);
        mB1Layout=findViewById(R.id.b1_layout);
        mb2Layout=findViewById(R.id.b2_layout);
        mC1Layout=findViewById(R.id.c1_layout);
        mC2Layout=findViewById(R.id.c2_layout);
        mA1LevelText=findViewById(R.id.textView63);
        mA1LevelDesc=findViewById(R.id.a1_desc);
        mA2LevelText=findViewById(R.id.a2_text);
        mA2LevelDesc=findViewById(R.id.a2_desc);
        mB1LevelText=findViewById(R.id.a3_text);
        mB1LevelDesc=findViewById(R.id.b1_desc);
        mB2LevelText=findViewById(R.id.a4_text);
        mB2LevelDesc=findViewById(R.id.b2_desc);
        mC1LevelText=findViewById(R.id.a5_text);
        mC1LevelDesc=findViewById(R.id.c1_desc);
        mC2LevelText=findViewById(R.id.a6_text);
        mC2LevelDesc=findViewById(R.id.c2_desc);


        // mStateMachine, mAppEngine and mContext are not declared here, so they come from BaseUI.
        mStateMachine = StateMachine.getInstance();
        mAppEngine = AppEngine.getInstance();
        // This writes a static field, so the value is seen by every reader of ReleaseConstant, not
        // only by this screen. It is set before the engine call below.
        ReleaseConstant.Static_Licence_Key="PTEGENERAL";
        mAppEngine.addEvFrSyncStart();
        scale_dp = getResources().getDisplayMetrics().density;

        mShared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        // A missing or empty saved value leaves mSelectedLevel as "". setLevel then matches no
        // case, all six cards stay white, and saveLevel refuses until a card is tapped.
        if(!mShared.getString("selected_level","").equalsIgnoreCase(""))
        {
            mSelectedLevel=mShared.getString("selected_level","");
        }else {
            mSelectedLevel="";
        }


        setLevel(mSelectedLevel);

        // One request per level key, in the same key set that setLevel and changeLevel use. Each
        // result is matched by its level_text, so the order of replies does not matter.
        AppUtility.GetDatabyLevel("A1",mContext);
        AppUtility.GetDatabyLevel("1",mContext);
        AppUtility.GetDatabyLevel("2",mContext);
        AppUtility.GetDatabyLevel("3",mContext);
        AppUtility.GetDatabyLevel("4",mContext);
        AppUtility.GetDatabyLevel("5",mContext);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 81: progress data of one level
        if (msg.what == EventType.GET_DATA_BY_LEVEL) {
            try {
                // A wrong object type or a missing JSON key throws into the catch below. The
                // message is then dropped and the title keeps its layout text.
                JSONObject retObj = (JSONObject) msg.obj;
                final String retCode = retObj.getString("retCode");

                // Any retCode other than "success", in any letter case, leaves the card untouched.
                if (retCode.equalsIgnoreCase("success")) {
                    JSONObject retVal = retObj.getJSONObject("retVal");
                    String level_name=retVal.getString("level_text");
                    int level_total_chapters=retVal.getInt("ttl_chapter");
                    int level_completed_chapter=retVal.getInt("ttl_completed_chapter");

                    // level_text is compared case-insensitively: "level a1" maps to the first card
                    // and "level 1" to "level 5" map to the next five. A title changes only when
                    // at least one chapter is done. For example, "Level 2" with ttl_chapter 10 and
                    // ttl_completed_chapter 3 sets the B1 title to "Level 2 (3/10COMPLETED)".
                    if(retVal.getString("level_text").equalsIgnoreCase("level a1") && level_completed_chapter>0)
                    {
                        mA1LevelText.setText(level_name+" ("+level_completed_chapter+"/"+level_total_chapters+"COMPLETED)");
                    }else if(retVal.getString("level_text").equalsIgnoreCase("level 1") && level_completed_chapter>0)
                    {
                        mA2LevelText.setText(level_name+" ("+level_completed_chapter+"/"+level_total_chapters+"COMPLETED)");

                    }else if(retVal.getString("level_text").equalsIgnoreCase("level 2") && level_completed_chapter>0)
                    {
                        mB1LevelText.setText(level_name+" ("+level_completed_chapter+"/"+level_total_chapters+"COMPLETED)");

                    }else if(retVal.getString("level_text").equalsIgnoreCase("level 3") && level_completed_chapter>0)
                    {
                        mB2LevelText.setText(level_name+" ("+level_completed_chapter+"/"+level_total_chapters+"COMPLETED)");

                    }else if(retVal.getString("level_text").equalsIgnoreCase("level 4") && level_completed_chapter>0)
                    {
                        mC1LevelText.setText(level_name+" ("+level_completed_chapter+"/"+level_total_chapters+"COMPLETED)");

                    }else if(retVal.getString("level_text").equalsIgnoreCase("level 5") && level_completed_chapter>0)
                    {
                        mC2LevelText.setText(level_name+" ("+level_completed_chapter+"/"+level_total_chapters+"COMPLETED)");

                    }


                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Repaints every card from scratch and then highlights the one whose key matches level_text. A
     * key outside "A1" and "1" to "5" leaves all cards in the plain style.
     */
    private void setLevel(String level_text)
    {
        // Resetting all six cards first keeps exactly one card highlighted. Without this reset,
        // the previous selection would keep its tint after a new tap.
        mA1Layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        mA2Layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        mB1Layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        mb2Layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        mC1Layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        mC2Layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        // Plain titles use the theme's labelColor attribute, while descriptions use a fixed dark
        // gray.
        mA1LevelText.setTextColor(AppUtility.getAttributeColor(mContext,R.attr.labelColor));
        mA1LevelDesc.setTextColor(Color.parseColor("#333333"));
        mA2LevelText.setTextColor(AppUtility.getAttributeColor(mContext,R.attr.labelColor));
        mA2LevelDesc.setTextColor(Color.parseColor("#333333"));
        mB1LevelText.setTextColor(AppUtility.getAttributeColor(mContext,R.attr.labelColor));
        mB1LevelDesc.setTextColor(Color.parseColor("#333333"));
        mB2LevelText.setTextColor(AppUtility.getAttributeColor(mContext,R.attr.labelColor));
        mB2LevelDesc.setTextColor(Color.parseColor("#333333"));
        mC1LevelText.setTextColor(AppUtility.getAttributeColor(mContext,R.attr.labelColor));
        mC1LevelDesc.setTextColor(Color.parseColor("#333333"));
        mC2LevelText.setTextColor(AppUtility.getAttributeColor(mContext,R.attr.labelColor));
        mC2LevelDesc.setTextColor(Color.parseColor("#333333"));

        // The case labels must match the keys written by changeLevel and read back from
        // preferences, or a restored selection will not highlight.
        switch (level_text)
        {
            case"A1":
                mA1Layout.setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext,R.attr.primarybuttonColor)));
                mA1LevelText.setTextColor(Color.parseColor("#ffffff"));
                mA1LevelDesc.setTextColor(Color.parseColor("#ffffff"));
                break;
            case "1":
                mA2Layout.setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext,R.attr.primarybuttonColor)));
                mA2LevelText.setTextColor(Color.parseColor("#ffffff"));
                mA2LevelDesc.setTextColor(Color.parseColor("#ffffff"));
                break;
            case "2":
                mB1LevelText.setTextColor(Color.parseColor("#ffffff"));
                mB1LevelDesc.setTextColor(Color.parseColor("#ffffff"));
                mB1Layout.setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext,R.attr.primarybuttonColor)));
                break;
            case "3":
                mB2LevelText.setTextColor(Color.parseColor("#ffffff"));
                mB2LevelDesc.setTextColor(Color.parseColor("#ffffff"));
                mb2Layout.setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext,R.attr.primarybuttonColor)));
                break;
            case "4":
                mC1LevelText.setTextColor(Color.parseColor("#ffffff"));
                mC1LevelDesc.setTextColor(Color.parseColor("#ffffff"));
                mC1Layout.setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext,R.attr.primarybuttonColor)));
                break;
            case "5":
                mC2LevelText.setTextColor(Color.parseColor("#ffffff"));
                mC2LevelDesc.setTextColor(Color.parseColor("#ffffff"));
                mC2Layout.setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext,R.attr.primarybuttonColor)));
                break;
        }
    }
    /**
     * Maps the tapped card's view id to its level key. Both the field and the highlight are
     * updated, so a later saveLevel stores what the user sees. An id outside the six cards changes
     * nothing.
     */
    @Override
    public void changeLevel(View v)
    {
        switch (v.getId())
        {
            case R.id.a1_layout:
                mSelectedLevel="A1";
                setLevel("A1");
                break;
            case R.id.a2_layout:
                mSelectedLevel="1";
                setLevel("1");
                break;
            case R.id.b1_layout:
                mSelectedLevel="2";
                setLevel(mSelectedLevel);
                break;
            case R.id.b2_layout:
                mSelectedLevel="3";
                setLevel(mSelectedLevel);
                break;
            case R.id.c1_layout:
                mSelectedLevel="4";
                setLevel(mSelectedLevel);
                break;
            case R.id.c2_layout:
                mSelectedLevel="5";
                setLevel(mSelectedLevel);
                break;

        }
    }

    /**
     * Saves and navigates only when a level is chosen. Otherwise it shows a short toast and stays
     * on this screen.
     */
    public void saveLevel(View view)
    {
        if(!mSelectedLevel.equalsIgnoreCase(""))
        {
            // apply() writes the preference asynchronously. The in-memory value is already
            // updated, so the next screen can read the new key right away.
            mShared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mShared.edit();
            editor.putString("selected_level",mSelectedLevel);
            editor.apply();
            StartNextScree();
        }else
        {
            Toast.makeText(this, "Please select level.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens ActivityHome with FLAG_ACTIVITY_CLEAR_TOP, so an existing ActivityHome in the task has
     * the activities above it cleared. It then finishes this screen, so Back does not return here.
     */
    private void StartNextScree()
    {
        Intent nextIntent = new Intent(Activity_LevelSelection.this, ActivityHome.class);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextIntent);
        finish();
    }
}
