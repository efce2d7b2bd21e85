/*
 * Displays a PDF on a screen with a side navigation drawer. onCreate wires the drawer, writes the
 * app version into a menu item and sets the header text from the "course_name" extra. Each
 * onResume reads the "file_name" and "source" extras. A source of "web" fetches the file over HTTP
 * through LOADURL on a background task and streams it into the viewer; otherwise the file is
 * loaded from the app's assets. A progress dialog is shown before either load and is dismissed on
 * render, on a viewer error, or when the fetch yields nothing.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.pearson.warmup.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Activity_PDF extends BaseUI {
    private PDFView mPDF;
    private String mPath = null;
    private String id = null;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(R.layout.activity_pdf);
       // Assigned to the base class field so that the close button below, and any base class code
       // using it, act on this layout's drawer.
       super.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
       NavigationView navigationView = findViewById(R.id.navigation);
       navigationView.setItemIconTintList(null);
       navigationView.setNavigationItemSelectedListener(this);
       SyncManger.getInstance(this);
       // A failed version lookup, or a missing menu item, is only printed; the screen still
       // builds.
       try {
           Menu nav_Menu = navigationView.getMenu();
           PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
           String version = pInfo.versionName;
           // For a versionName of "2.1" the menu item reads "V 2.1".
           nav_Menu.findItem(R.id.version).setTitle("V " + version);
       }catch (Exception e){
           System.out.println(e.getMessage());
       }

       View headerView = navigationView.getHeaderView(0);
       ImageView imageView = headerView.findViewById(R.id.close_menu);
       imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Closes with Gravity.END, the edge this drawer is expected to open from.
               drawer.closeDrawer(Gravity.END);
           }
       });
       header_tv = (TextView)findViewById(R.id.header_tv);
       header_tv.setText(getIntent().getStringExtra("course_name"));

   }

    /**
     * Takes a View so it can serve as a click handler, and simply finishes the screen.
     */
    public void BackPressed(View view){
       finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
       // Loading here rather than in onCreate means each return to the foreground loads the PDF
       // again and shows the dialog again.
       super.onResume();
       String fileName = getIntent().getStringExtra("file_name");
       // Used when no "source" extra is present, which selects the asset path below.
       String source =  "file";
       if(getIntent().hasExtra("source")){
            source = getIntent().getStringExtra("source");
       }

       mPDF = (PDFView) findViewById(R.id.pdfView);

        // Shown before both branches; each branch has its own path that dismisses it.
        progDialogShow("Please wait...");
        if(source.equalsIgnoreCase("web")) {
            LOADURL connectURL = new LOADURL();
            // For a file_name of "unit1.pdf" this is SERVER_URL followed by
            // "emp/live/resource/pte/unit1.pdf".
            String fullURL = AppConfig.SERVER_URL + "emp/live/resource/pte/" + fileName;
            connectURL.execute(fullURL);
        }else{
            // Relative to the assets root, so "unit1.pdf" is read from
            // "Interviewprep/src/unit1.pdf".
            String path = "Interviewprep/src/"+fileName;
            // Vertical paging with snap and fling, double-tap zoom, first page on open, no gaps
            // between pages, and each page fitted to both width and height.
            mPDF.fromAsset(path)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .pageSnap(true)
                    .onRender(nbPages -> {
                        // Fires after the first render; nbPages is the document's page count and
                        // is not used here.
                        progDialogDismiss();
                    }).onError(t -> {
                progDialogDismiss();
                        // A missing or unreadable asset ends here, and the viewer's own message is
                        // shown.
                        Toast.makeText(this.mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }).autoSpacing(false)
            .pageFling(true)
            .enableDoubletap(true)
            .defaultPage(0)
            .enableAnnotationRendering(true)
            .enableAntialiasing(true)
            .spacing(0).pageFitPolicy(FitPolicy.BOTH)
            .load();
        }


   }

    /**
     * Inner, non-static class, so the callbacks reach the activity's viewer and dialog methods.
     * doInBackground runs off the main thread; onPostExecute runs back on it.
     */
    public class LOADURL extends AsyncTask<String, Void, InputStream>
    {
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute()
        {
            // Adds nothing, because the caller already showed the progress dialog.
            super.onPreExecute();
        }

        @Override
        protected InputStream doInBackground(String... arg)
        {
            InputStream inputStream = null;
            try
            {
                // Only the first URL passed to execute is used.
                URL url = new URL(arg[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only HTTP 200 yields a stream, which the viewer reads to its end. Any other status
                // releases the connection; it, or an IOException, gives null as the result.
                if (urlConnection.getResponseCode() == 200)
                {
                    // The connection stays open while the viewer reads from this stream.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }
            }
            catch (IOException e)
            {
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream result)
        {
            // Nothing fetched: the user is told so, rather than the viewer's complaint of no input.
            if (result == null) {
                progDialogDismiss();
                Toast.makeText(Activity_PDF.this.mContext, "Please check your network connection or try again later.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the same viewer settings as the asset branch, with the network stream as the
            // source.
            mPDF.fromStream(result)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .pageSnap(true)
                    .onRender(nbPages -> {
                        progDialogDismiss();
                    }).onError(t -> {
                progDialogDismiss();
                // The qualified this reaches the enclosing activity's context from inside the
                // task.
                Toast.makeText(Activity_PDF.this.mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }).autoSpacing(false)
            .pageFling(true)
            .enableDoubletap(true)
            .defaultPage(0)
            .enableAnnotationRendering(true)
            .enableAntialiasing(true)
            .spacing(0).pageFitPolicy(FitPolicy.BOTH)
            .load();
        }
    }

}
