/*
 * Shows one or more images in a swipeable full-screen pager. doOnCreate builds the image list in
 * one of two ways. If the "images" string-list extra is present, it uses that list, and the
 * "selectedImg" extra picks the starting page. Otherwise it reads the "source" query parameter of
 * the intent's data URI. Each entry becomes an ImageInfo that holds either the drawable info from
 * HtmlImageGetter or the raw string, and initGallery hands the list to PopImageGalleryAdapter,
 * which builds one item view per page. The back button, a single tap on a page and the back key
 * all go through onBackPressed.
 */
package com.melrolix.classroom.std.view.imagegallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.HtmlImageGetter;
import com.melrolix.classroom.std.utils.ScreenParams;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.widget.imagegallery.OEdPopImageItemView;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Represent a gallery
 */
public class OEdPopImageGalleryActivity extends OEdPostLoginActivity{
    public static final String TAG = "OEdPopImageGalleryActivity";

    private OEdViewPager vpGallery;
    private PagerAdapter vpGalleryAdapter;
    private ImageButton exitBtn;
    private ImageView toolBox;
    private ViewGroup layoutRoot ;

    /**
     * Stays null when the intent has no "images" extra, and the URI path is then used instead.
     */
    private List<String> imgUrls;
    /**
     * The same list instance is handed to the adapter, so entries added here become its pages.
     */
    private List<ImageInfo> images = new ArrayList<>();

    /**
     * Index of the page shown first; it is left at 0 on the URI path.
     */
    private int startIdx = 0;

    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.view_oed_pop_image_gallery);
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        // vpGallery must be looked up before initImagesFromList or initImagesFromUri runs, because
        // both set its background colour.
        vpGallery = (OEdViewPager) findViewById(R.id.vpGallery);
        exitBtn = (ImageButton) findViewById(R.id.btnBack);

        // getStringArrayListExtra returns null when the extra is absent, which selects the URI
        // path.
        imgUrls =  getIntent().getStringArrayListExtra("images");
        if(imgUrls != null )
            initImagesFromList();
        else
            initImagesFromUri();
        initExitButton();
        initGallery();

        toolBox = (ImageView) findViewById(R.id.ivToolbox) ;
        toolBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolboxClicked(toolBox);
            }
        });
    }

    private void initImagesFromList(){
        vpGallery.setBackgroundColor(Color.parseColor("#666666"));
        for(String url : imgUrls) {
            ImageInfo imageInfo = new ImageInfo();
            // A non-null result from getDrawrInfo wins, and the string is kept as a URL only when
            // no drawable info is found.
            HtmlImageGetter.DrawableInfo drawableInfo = HtmlImageGetter.getDrawrInfo(url);
            if (drawableInfo != null) {
                imageInfo.drawableInfo = drawableInfo;
            } else {
                imageInfo.url = url;
            }
            images.add(imageInfo);
        }

        // startIdx counts the entries before the first match. For example, with urls [a, b, c] and
        // "b" selected, startIdx ends at 1.
        String selectedUrl = getIntent().getStringExtra("selectedImg");
        for(String url : imgUrls)
            if(url.equals(selectedUrl))
                break;
            else
                startIdx++;

        // A null or unmatched selection never breaks the loop, so startIdx reaches the list size
        // (3 for three urls) and falls back to the first page.
        if(startIdx >= imgUrls.size())
            startIdx = 0;
    }

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    public void initImagesFromUri(){
        //parse params
        Uri uri  = getIntent().getData();
        String imgIds = uri.getQueryParameter("source");
        // parseBoolean gives false for a missing parameter or for any value other than "true"
        // (ignoring case).
        boolean isFormula =  Boolean.parseBoolean(uri.getQueryParameter("formula"));

        // Formula images get a white background, and everything else gets the same grey used in
        // list mode.
        vpGallery.setBackgroundColor(isFormula?Color.WHITE:Color.parseColor("#666666"));

        // A blank source adds nothing, so the list stays empty and addDefaultIfEmpty later inserts
        // a placeholder.
        if(!StringUtils.isNullOrWhiteSpaces(imgIds)){
            ImageInfo imageInfo = new ImageInfo();
            HtmlImageGetter.DrawableInfo drawableInfo = HtmlImageGetter.getDrawrInfo(imgIds);
            if(drawableInfo != null){
                imageInfo.drawableInfo = drawableInfo;
            }else{
                imageInfo.url = imgIds ;
            }

            images.add(imageInfo);
        }
    }

    @Override
    protected boolean exitOnDoublePressBack() {
        return false;
    }

    public void initExitButton(){
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed(){
        // While the screen is locked, back is swallowed, and this also blocks the exit button and
        // the single-tap close that call this method.
        if(!isScreenLocked()) {
            super.onBackPressed();
            // Called after super.onBackPressed so that the closing transition is also suppressed.
            overridePendingTransition(0, 0);
        }
    }


    private void addDefaultIfEmpty(){
        if(images == null || images.isEmpty()){
            // A null entry gives the pager one page, which the adapter renders with
            // setDefaultBitmap.
            images.add(null);
        }
    }

    public void initGallery() {
        addDefaultIfEmpty();
        // Clears any pages left from an earlier adapter before the new one is attached.
        vpGallery.removeAllViews();
        vpGalleryAdapter = new PopImageGalleryAdapter(this, images);
        vpGallery.setAdapter(vpGalleryAdapter);
        // Runs after setAdapter so that the index is applied against the new page count.
        vpGallery.setCurrentItem(startIdx);
    }

    @Override
    protected void setExtraToolBarVisibility(int gone) {
        // The argument is applied as-is to both views, whatever visibility value is passed.
        exitBtn.setVisibility(gone);
        toolBox.setVisibility(gone);
    }

    /**
     * Pager adapter showing one image per page; a single tap closes the gallery.
     */
    class PopImageGalleryAdapter extends PagerAdapter{

        private Context context ;

        /**
         * Stays an empty list when the constructor receives null, so getCount returns 0.
         */
        private List<ImageInfo> images = new ArrayList<ImageInfo>();

        public PopImageGalleryAdapter(Context context ,  List<ImageInfo> images){
            this.context = context ;
            if(images != null)
                this.images = images;
        };

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the item view itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final OEdPopImageItemView itemView = new OEdPopImageItemView(context);

            // onSingleTapConfirmed fires only after a double tap has been ruled out, so a double
            // tap does not close the gallery.
            itemView.setGestureDetector(new GestureDetector(OEdPopImageGalleryActivity.this, new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    OEdPopImageGalleryActivity.this.onBackPressed();
                    return false;
                }
            }));

            final ImageInfo imageInfo = getItem(position);
            if(imageInfo != null){
                if(imageInfo.drawableInfo != null){
                    Drawable drawable = imageInfo.drawableInfo.getDrawable();
                    // The cast expects HtmlImageGetter to supply a BitmapDrawable.
                    Bitmap bm = ((BitmapDrawable)drawable).getBitmap();
                    // Builds a bitmap over the full source area with no matrix and filtering on,
                    // then passes it along with the original bytes.
                    bm = bm.createBitmap(bm, 0 ,0 ,bm.getWidth() ,bm.getHeight() ,null ,true);
                    itemView.setBitmap(bm , imageInfo.drawableInfo.getOriginBytes());
                }else if(!StringUtils.isNullOrWhiteSpaces(imageInfo.url) ){
                    // Strings that are not http or https URLs are decoded through BitmapUtils at
                    // screen width, and network URLs are loaded by the item view itself.
                    if(!URLUtil.isNetworkUrl(imageInfo.url)){
                        int screenWidth = ScreenParams.getScreenWidth(OEdPopImageGalleryActivity.this);
                        Bitmap bm = BitmapUtils.getBitmapFromResource(imageInfo.url, screenWidth);
                        itemView.setBitmap(bm ,null);
                    }else {
                        itemView.setImageUrl(imageInfo.url);
                    }
                }
            }else{
                itemView.setDefaultBitmap();
            }
            // The page must be attached to the container before it is returned as its own key.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private ImageInfo getItem(int position){
            // Positions past the end return null, which instantiateItem renders as the default
            // bitmap.
            return images.size() <= position ? null : images.get(position);
        }
    }


    /**
     * Only one of the two fields is set per image, and the adapter checks drawableInfo first.
     */
    class ImageInfo{
        HtmlImageGetter.DrawableInfo drawableInfo;
        String url ;
    }

}
