/*
 * Shows a PDF stored under the SD card root and marks the component complete when the user leaves.
 * onCreate loads anything only when IntentHelper holds an ActivityState under "intentdata". It
 * then reads the url and name extras and loads the file with a progress dialog. The dialog closes
 * after the first render. On back, the ids are written into that state and stored again, and the
 * component status is saved.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.io.File;

public class Activity_Doc extends BaseUI {



    private String mPath = null;
    private String id = null;
    private String mScnId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc);
        // The same key is read here and written in onBackPressed, which passes the state on to the
        // next screen.
        mActivityState=(ActivityState) IntentHelper.getObjectForKey("intentdata");

        if(mActivityState!=null) {
            id = mActivityState.gameEdgeID;
            mScnId = mActivityState.scenarioID;
            header_tv.setText (AppConstant.EC_PRACNAME);

            Intent in = getIntent();

            mPath=in.getStringExtra("url");
            String name=in.getStringExtra("name");

            // Looked up again here, and the name extra replaces the practice name set just above.
            header_tv = (TextView) findViewById(R.id.header_tv);
            header_tv.setText(name);

            PDFView pdfView=((PDFView) findViewById(R.id.pdfView));
            progDialogShow("Please wait...");
            // The url extra is appended to the root with no separator, so a root ending in / plus
            // docs/a.pdf gives root/docs/a.pdf.
            pdfView.fromFile(new File(AppConfig.SDCARD_ROOTPATH +mPath))
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .pageSnap(true)
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages) {
                            // Runs once when the first pages are drawn, so the dialog shown above
                            // stays up until the document is visible.
                            progDialogDismiss();
                        }
                    })
                    .autoSpacing(true)
                    .pageFling(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .load();
        }
    }
    /**
     * Sends a view click through the same back handling.
     */
    public void BackPressed(View view){
        onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Without a stored state (nothing was loaded), back only closes the screen.
        if (mActivityState != null) {
            mActivityState.gameEdgeID=id;
            mActivityState.scenarioID=mScnId;
            IntentHelper.addObjectForKey("intentdata", mActivityState);
            // Saves status C with value 100 for this component id.
            AppUtility.saveComponentStatus(id,"C","100");
        }
        finish();
    }

}
