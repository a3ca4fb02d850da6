/*
 * Shows one image per article in a list, with zooming, panning and swiping to neighbouring
 * articles. onCreate looks up one detail record per article. setPosition then makes an index
 * current, loads that article's full image into a RemoteImageView, and prefetches the images of
 * the neighbouring articles into MediaCache. A swipe builds a fresh view through
 * createNewContentView and animates it in, and onFlipDone then makes it the contentView. The zoom
 * saved in onSaveInstanceState is re-applied after a restore, once the restored image has loaded
 * and been measured.
 */
package com.renravel.android.photoviewer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.renravel.adslib.R;
import com.renravel.android.theweek.LoadingScreenActivity;
import com.renravel.caching.ImageListener;
import com.renravel.caching.MediaCache;
import com.renravel.corelib.Metrics;
import com.renravel.database.ContentItemDAO;
import com.renravel.database.DatabaseManager;
import com.renravel.privateapi.ScaleGestureDetector;
import com.renravel.utilityviews.RemoteImageView;
import com.renravel.woven.ContentItem;
import com.renravel.woven.ContentItemDetail;
import com.renravel.woven.ContentItemDetailActivity;
import com.renravel.woven.ViewFlipperAnimator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class PhotoGalleryDetailActivity extends ContentItemDetailActivity {
    private static final String TAG = "PhotoGalleryDetailActivity";

    private static final String PHOTO_INDEX = "PHOTO_INDEX";
    private static final String PHOTO_SHOWCAPTION = "PHOTO_CAP";
    private static final String PHOTO_ZOOM = "PHOTO_ZOOM";
    private static final String PHOTO_X = "PHOTO_X";
    private static final String PHOTO_Y = "PHOTO_Y";
    protected static final float MAX_ZOOMOUT = 1.0f;
    protected static final float MAX_ZOOMIN = 5.0f;
    protected static final int FLIP_INTERVAL = 300;
    private static final float BORDER_BOUNDARY = 0;
    private static final long ARROW_TIMEOUT = 3000;
    protected ImageView contentView;
    /**
     * Static, so it is shared by every instance; it is set through setDatabaseManager and passed
     * to each detail lookup.
     */
    protected static DatabaseManager dm;
    /**
     * Non-null while a saved zoom from a restore is still waiting to be applied;
     * dealWithSavedBundle clears it once it has been applied.
     */
    protected Bundle savedBundle;
    protected ScaleGestureDetector scaleDetector;
    /**
     * Recomputed after each touch in onWebviewTouch; it is true whenever the image is larger than
     * its minimum scale.
     */
    protected boolean scaledImage = false;
    protected boolean updateImageOnFlipCompletion = false;

    protected ProgressBar updating;
    private String imagePath;
    private ArrayList<ContentItemDetail> details;
    private HashMap<String, URL> submittedDownloads;
    private Queue<String> loadingQueue;

    protected ContentItem item;

    public static void setDatabaseManager(DatabaseManager database) {
        dm = database;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns true, setup stops here, so the detail list, the queues and contentView
        // are not initialised.
        if (checkForUpdateFromDeath()) {
            return;
        }

        submittedDownloads = new HashMap<String, URL>();
        loadingQueue = new LinkedList<String>();

        // Built in the same order as articles, so a single index selects both an item and its
        // detail.
        details = new ArrayList<ContentItemDetail>();
        for (int i = 0; i < articles.size(); i++) {
            ContentItem item = articles.get(i);
            ContentItemDetail detail = ContentItemDAO.getInstance().findDetail(item,dm);
            details.add(detail);
        }

        RemoteImageView img = (RemoteImageView) findViewById(R.id.cartoonImage);
        contentView = img;

        int position = -1;
        try {
            // Any failure here leaves position at -1, so no item is shown unless a restore sets
            // one later.
            position = getPositionFromIntent();
        } catch (Exception e) {}
        if (position != -1) {
            setPosition(position,contentView);
        }
        sectionName = "/ContentView/" + sectionKey;

        configImageView(img);
    }

    @Override
    public void onResume() {
        super.onResume();
        Metrics.getInstance().recordView(sectionName);
    }

    @Override
    protected void onStartedFromBackground() {
        checkForUpdateNeeded(LoadingScreenActivity.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // zoom: -1.0f means min scale
        RemoteImageView img = (RemoteImageView) contentView;

        outState.putInt(PHOTO_INDEX, position);

        // The nine values are the 3x3 image matrix; for example, an image scaled by 2.5 and
        // shifted by -300 and -120 saves a zoom of 2.5, an X of -300 and a Y of -120.
        float [] vals = new float[9];
        contentView.getImageMatrix().getValues(vals);

        outState.putFloat(PHOTO_ZOOM, img.isAtMinScale()?-1.0f:vals[Matrix.MSCALE_X]);
        outState.putFloat(PHOTO_X, vals[Matrix.MTRANS_X]);
        outState.putFloat(PHOTO_Y, vals[Matrix.MTRANS_Y]);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        savedBundle = savedInstanceState;

        position = savedInstanceState.getInt(PHOTO_INDEX);
        // Only the index is applied immediately; the saved zoom waits in savedBundle until the
        // image has loaded.
        setPosition(position,contentView);
    }

    @Override
    protected void setPosition(int position) {
        setPosition(position, contentView);
    }

    /**
     * position must lie in 0..articles.size()-1, because the list lookups fail otherwise.
     * setDetail reads this.item and this.detail, so those two fields must be assigned first.
     * Example: with 5 articles, position 4 enables the previous arrow and disables the next one.
     */
    protected void setPosition(int position, ImageView view) {
        this.position = position;
        this.item = articles.get(position);
        this.detail = details.get(position);
        setDetail(view,this.item.getPrimaryKey());

        prevItemEnabled = position > 0;
        nextItemEnabled = position < articles.size()-1;
    }

    private void configImageView(ImageView img) {
        img.setOnTouchListener(webViewTouchListener);
        img.setClickable(true);

        // Each configured view gets its own detector, which replaces the previous one and sends
        // scale callbacks to that RemoteImageView; touches reach it through onWebviewTouch.
        scaleDetector = new ScaleGestureDetector(this, (RemoteImageView)img);
    }

    /**
     * The listener does nothing, so the only effect is that the image is placed in MediaCache for
     * later use. A malformed URL is logged and ignored.
     */
    protected void enqueueImage(String url) {
            try {
                MediaCache.getInstance().asyncImageForURL(
                        new URL(url),
                        new ImageListener() {
                    @Override
                    public void onImageLoadSuccess(Object o, Bitmap bitmap) {

                    }

                    @Override
                    public void onImageLoadProgress(Object o, float v) {

                    }

                    @Override
                    public void onImageLoadFail(Object o) {

                    }
                },
                url);

            }
            catch (MalformedURLException mue){
                Log.d(TAG,"Error enqueueing image!",mue);
            }
    }

    /**
     * Prefetches the icon and the full image of the items on each side of the current one; at
     * either end of the list only one side exists. The neighbours' details are looked up again
     * through the DAO rather than read from the details list.
     */
    protected void enqueueNeighboringImages() {
        ContentItem prev = null;
        ContentItem next = null;

        ContentItemDetail prevDetail = null;
        ContentItemDetail nextDetail = null;

        if (position > 0){
            prev = articles.get(position-1);
        }
        if (position < articles.size()-1){
            next = articles.get(position+1);
        }
        if (prev != null) {
            enqueueImage(prev.getIconUrl());
            prevDetail = ContentItemDAO.getInstance().findDetail(prev,dm);
        }
        if (next != null) {
            enqueueImage(next.getIconUrl());
            nextDetail = ContentItemDAO.getInstance().findDetail(next,dm);
        }
        if (prevDetail != null){
            enqueueImage(prevDetail.imageUrl);
        }
        if (nextDetail != null){
            enqueueImage(nextDetail.imageUrl);
        }
    }

    protected void setDetail(ImageView view,int itemPk) {
        try {
            // Any exception in these steps is caught and logged below, which can leave the view
            // partly updated.
            loadingQueue.clear();
            setItemBmp(view);
            enqueueNeighboringImages();
            contentView.invalidate();
        }
        catch (Exception e) {
            Log.d(TAG,"Problem loading detail",e);
        }
    }

    /**
     * A cached icon, if there is one, is shown at once as a placeholder while the full image
     * loads. The progress bar is hidden on both success and failure, and only success goes on to
     * apply a pending saved zoom.
     */
    private void setItemBmp(ImageView view) throws MalformedURLException {
        URL url = new URL(item.getIconUrl());

        RemoteImageView img = (RemoteImageView) view;
        Bitmap bmp = MediaCache.getInstance().imageFromCacheForURL(url);

        if (bmp != null) {
            img.setImageBitmap(bmp);
        }

        findViewById(R.id.loadingProgress).setVisibility(View.VISIBLE);

        img.setImageListener(new ImageListener() {
            @Override
            public void onImageLoadSuccess(Object o, Bitmap bitmap) {
                findViewById(R.id.loadingProgress).setVisibility(View.GONE);
                checkForSavedBundle();
            }

            @Override
            public void onImageLoadProgress(Object o, float v) {

            }

            @Override
            public void onImageLoadFail(Object o) {
                findViewById(R.id.loadingProgress).setVisibility(View.GONE);
            }
        });
        img.loadWithImageAtUrl(detail.imageUrl);
    }

    @Override
    protected void onWebviewTouch(MotionEvent event) {
        super.onWebviewTouch(event);
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        // Read after the scale detector has handled the event, so the flag reflects the scale that
        // results from this touch.
        scaledImage = !((RemoteImageView) contentView).isAtMinScale();
    }

    protected void checkForSavedBundle() {
        if (savedBundle != null) {
            contentView.setScaleType(ScaleType.FIT_CENTER);
            // A width of 0 means the view has not been measured yet, so the zoom is applied from
            // the next onMeasure callback instead of now.
            if (contentView.getMeasuredWidth() == 0) {
                RemoteImageView view = (RemoteImageView) contentView;
                view.setOnMeasureListener(new RemoteImageView.OnMeasureListener() {
                    @Override
                    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        dealWithSavedBundle();
                    }
                });
            } else {
                dealWithSavedBundle();
            }
        }
    }

    protected void dealWithSavedBundle() {
        int contentHeight = contentView.getMeasuredHeight();
        int layoutHeight = findViewById(R.id.detailLayout).getMeasuredHeight();

        if (layoutHeight != 0 && contentHeight != layoutHeight) {
            float zoom = savedBundle.getFloat(PHOTO_ZOOM);

            // Example: a saved value of -1.0 (minimum scale) applies nothing, leaving the image in
            // FIT_CENTER with the bundle and measure listener still set; a saved 2.0 switches to
            // matrix mode, scales by 2.0 about the centre, and then clears the bundle and listener
            // so this runs once.
            if (zoom > 0f) {
                RemoteImageView view = (RemoteImageView) contentView;
                view.setScaleType(ScaleType.MATRIX);
                view.checkBmpSize();
                view.setScaleAndCenter(zoom);
                savedBundle = null;
                view.setOnMeasureListener(null);
            }
        }
    }

    @Override
    protected void createNewContentView(int offset) {
        // Stays true for the whole animation and is cleared in onFlipDone.
        flipping = true;
        RemoteImageView newView = new RemoteImageView(getApplication());
        configImageView(newView);
        // position minus offset: from position 3, an offset of 1 shows item 2 and an offset of -1
        // shows item 4; the sign of offset also sets the flip direction.
        setPosition(position - offset, newView);
        animator = new ViewFlipperAnimator(this);
        animator.flipView(flipper, newView, contentView, offset>0);
    }

    @Override
    public void onFlipDone(View newView) {
        // The new view becomes contentView only here; during the animation position has already
        // changed while contentView is still the old view.
        contentView = (ImageView)newView;
        Metrics.getInstance().recordView(sectionKey);
        if (updateImageOnFlipCompletion) {
            updateImageOnFlipCompletion = false;
            try {
                setItemBmp(contentView);
                contentView.invalidate();
            } catch (Exception e) {}

        }
        flipping = false;
    }

    @Override
    public void onSwipeLeft() {
        // A swipe changes the article only at minimum scale; while zoomed in it is ignored, so the
        // gesture can pan the image instead.
        if (((RemoteImageView)contentView).isAtMinScale()) {
            super.onSwipeLeft();
        }
    }

    @Override
    public void onSwipeRight() {
        if (((RemoteImageView)contentView).isAtMinScale()) {
            super.onSwipeRight();
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        View v = findViewById(R.id.caption_group);
        // XOR with GONE toggles the value: GONE ^ GONE gives 0, which is VISIBLE, and VISIBLE ^
        // GONE gives GONE.
        int showCaptions = v.getVisibility()^View.GONE;
        v.setVisibility(showCaptions);
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        RemoteImageView view = (RemoteImageView) contentView;
        // Going back to FIT_CENTER drops any matrix zoom and pan, showing the whole image again.
        view.setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * The scroll distances are passed to the current image, which pans by them.
     */
    @Override
    public void onContentViewScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ((RemoteImageView) contentView).onScroll(distanceX,distanceY);
    }

    @Override
    protected void makeOptionsMenu(Menu menu) {
        // Items are added with ids 1, 0 and 4, and their order values 0..2 place Prev before Next,
        // with Share last.
        if (nextItemEnabled) {
            menu.add( 0 , 1 , 1 , "Next Article" ).setIcon( R.drawable.next_arrow);
        }
        if (prevItemEnabled) {
            menu.add( 0 , 0 , 0 , "Prev Article" ).setIcon( R.drawable.prev_arrow);
        }
        menu.add( 0 , 4 , 2 , "Share" ).setIcon( R.drawable.share);
    }
}
