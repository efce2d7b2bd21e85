// Stand-in for the PDF view library (not served by the registry): hands the document on to the
// framework's PdfRenderer and shows the chosen page, scaled to the view's width.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This view draws only the chosen page as one bitmap, and load() renders on the calling thread.
 * The library's view shows pages to scroll through and decodes in the background. Swipe, snap,
 * spacing, fit and the other setters below ignore their argument here, unlike the library, which
 * applies them.
 */
public class PDFView extends ImageView {
    private int pageCount;
    private File document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
        setAdjustViewBounds(true);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromAsset(String assetName) {
        try {
            return new Configurator(null, getContext().getAssets().open(assetName));
        } catch (IOException e) {
            return new Configurator(e);
        }
    }

    public Configurator fromStream(InputStream stream) {
        return stream == null ? new Configurator(new IOException("No document")) : new Configurator(null, stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The file of the document that the view was last asked to show. */
    public File getDocument() {
        return document;
    }

    public class Configurator {
        private File file;
        private InputStream stream;
        private Throwable failure;
        private OnRenderListener onRender;
        private OnErrorListener onError;
        private int defaultPage;

        Configurator(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        Configurator(Throwable failure) {
            this.failure = failure;
        }

        public Configurator enableSwipe(boolean enable) { return this; }
        public Configurator swipeHorizontal(boolean horizontal) { return this; }
        public Configurator pageSnap(boolean snap) { return this; }
        public Configurator autoSpacing(boolean auto) { return this; }
        public Configurator pageFling(boolean fling) { return this; }
        public Configurator enableDoubletap(boolean enable) { return this; }
        public Configurator enableAnnotationRendering(boolean enable) { return this; }
        public Configurator enableAntialiasing(boolean enable) { return this; }
        public Configurator spacing(int spacing) { return this; }
        public Configurator pageFitPolicy(FitPolicy policy) { return this; }

        public Configurator onRender(OnRenderListener listener) {
            onRender = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public void load() {
            try {
                if (failure != null) throw failure;
                if (file == null) {
                    // PdfRenderer needs a seekable file: the stream is copied to one first.
                    file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                    try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                }
                document = file;
                try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    pageCount = renderer.getPageCount();
                    try (PdfRenderer.Page page = renderer.openPage(Math.min(defaultPage, pageCount - 1))) {
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        setImageBitmap(bitmap);
                    }
                }
                if (onRender != null) onRender.onInitiallyRendered(pageCount);
            } catch (Throwable t) {
                if (onError != null) onError.onError(t);
            }
        }
    }
}
