/*
 * Shows the images that sit in the same folder as a tapped image in a swipeable full-screen pager.
 * start puts the tapped path into the intent. onCreate reads the path back, builds the adapter
 * (which lists the folder's images) and moves the pager to the tapped image's index. Pages are
 * inflated on demand, and each page takes its bitmap from a static LRU cache keyed by path. On a
 * cache miss the injected interactor supplies the bitmap, which is cached and then shown. The
 * interactor is injected in the adapter's constructor, before the pager can ask for any page.
 */
package com.renravo.gallery.presentation.fullscreenimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.gallery.domain.DecryptFullScreenInteractor;
import com.renravo.utils.CUtilsFile;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class FullScreenImageActivity extends AppCompatActivity {
    /**
     * Intent extra key that carries the tapped image's file path from start to onCreate.
     */
    private static final String CLICKED_SOURCE = "clicked_source";

    private ImagePagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Static, so it is shared by every adapter; each new adapter replaces it, and bitmaps cached
     * by an earlier one are dropped.
     */
    private static LruCache<String, Bitmap> mCache;

    /**
     * The path given here does two jobs: its parent folder decides which images are listed, and
     * its exact string decides the opening page.
     */
    public static void start(Context context, String clickedSource) {
        Intent intent = new Intent(context, FullScreenImageActivity.class);
        intent.putExtra(CLICKED_SOURCE, clickedSource);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);

        String clickedImage = getIntent().getStringExtra(CLICKED_SOURCE);
        mPagerAdapter = new ImagePagerAdapter(this, clickedImage);

        mViewPager = findViewById(R.id.images_pager);
        // The adapter is set before setCurrentItem so the pager has a count to bound the position
        // against.
        mViewPager.setAdapter(mPagerAdapter);
        // A path that is missing from the list maps to 0, so the pager then opens on the first
        // image.
        final int position = mPagerAdapter.findItemPosition(clickedImage);
        mViewPager.setCurrentItem(position);

    }


    public static class ImagePagerAdapter extends PagerAdapter {

        private Context mContext;

        private List<String> mItemList;

        @Inject
        DecryptFullScreenInteractor decryptFullScreenInteractor;

        ImagePagerAdapter(Context context, String clickedImage) {
            // The application context is used both to inflate pages and as the app object that
            // holds the injection component.
            mContext = context.getApplicationContext();
            ((RenravoApp) mContext).getComponent().inject(this);
            // The heap limit is taken in kilobytes so it fits in an int; for example, 256 MB
            // becomes 262144, and the cache gets 65536 KB.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Cache sized in kilobytes, using a quarter of the available heap
            mCache = new android.support.v4.util.LruCache<String, Bitmap>(maxMemory / 4) {
                // The size is in kilobytes, matching the cache limit; a 1080x1920 ARGB_8888 bitmap
                // is 8294400 bytes, or 8100 KB, so about eight such bitmaps fit in 65536 KB.
                // Integer division counts a bitmap under 1 KB as 0.
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    int bitmapSize = bitmap.getByteCount() / 1024;
                    return bitmapSize;
                }
            };
            // The pages are the images found in the tapped file's folder, in the order the helper
            // returns them.
            mItemList = CUtilsFile.getImageFromPath(new File(clickedImage).getParent());
        }


        /**
         * Position of the exact path in the item list, or 0 when indexOf gives -1.
         */
        int findItemPosition(String clickedImage){
            int res = 0;
            res = mItemList.indexOf(clickedImage);
            return res < 0 ? 0 : res;
        }

        /**
         * Children are cleared before removeAllViews runs, because removing them first would leave
         * getChildCount at 0 and skip the recursion; background callbacks are detached at every
         * level.
         */
        protected void clearViewTree(View view) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    clearViewTree(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }

        /**
         * On a hit the bitmap is set at once; on a miss the interactor runs for the path, errors
         * only print a stack trace, and the view stays empty.
         */
        void loadPhoto(final String path, final ImageView imageView) {
            Bitmap bitmap = mCache.get(path);
            if (bitmap == null) {
                Log.d("ggallery", "LOAD N E W");
                decryptFullScreenInteractor.execute(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // The bitmap is cached before it is shown, so a later page for the same
                        // path takes the cached branch.
                        mCache.put(path, bitmap);
                        imageView.setImageBitmap(bitmap);
                    }
                }, throwable -> throwable.printStackTrace(),
                        () -> Log.d("ggallery", "onComplete"), path);
            } else {
                Log.d("ggallery", "USE C A C H E D");
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d("ggallery", "destroy");
            clearViewTree((View) object);
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        /**
         * The page is inflated without attaching, then added by hand; the view itself is returned
         * as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.d("ggallery", "instanciate");
            View itemView = inflater.inflate(R.layout.fullscreen_image_page,
                    container, false);

            ImageView imageView = itemView.findViewById(R.id.gallery_image);
            loadPhoto(mItemList.get(position), imageView);
            container.addView(itemView);
            return itemView;
        }

        /**
         * Works by identity because instantiateItem returns the page view as its key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
