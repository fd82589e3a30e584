/*
 * Full-screen viewer that shows one of three kinds of media, chosen by the launching intent's
 * "flag" extra: a single zoomable image, a swipeable pager of images with a page counter, or a
 * video. onCreate calls init, which binds the shared views from activity_video and hands off to
 * one mode initializer. Each initializer hides the views the other modes use. A separate chain,
 * getPath then judge, plays a video from a local cache file and runs showVideo or down depending
 * on whether the file exists. These methods share mPath and mUri.
 */
package com.blog.www.kamin.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.fragment.LoadingFragmentDialog;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.ToOther;
import com.blog.www.kamin.view.TouchImageView;
import com.blog.www.kamin.view.ZoomableImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.DecimalFormat;

public class VideoActivity extends FragmentActivity{
    VideoView videoView;
    ProgressBar bar;
    /**
     * Holds the "uri" extra: a media address in image or video mode, or a comma-separated list of
     * relative image paths in pager mode.
     */
    String mUri;
    /**
     * True while the video is taken to be playing; the container's tap handler reads it to choose
     * between pause and start.
     */
    boolean isShow;
    RelativeLayout rl;
    /**
     * Local cache file path built by getPath; judge, showVideo and down all read it, so getPath
     * has to run before them.
     */
    String mPath;
    TouchImageView oneiv;
    /**
     * Display mode from the intent: 1 is a single image, 2 an image pager, 3 a video; any other
     * value leaves the layout as inflated.
     */
    int flag;
    TextView tv;
    ViewPager vp;
    BitmapUtils bitmapUtils;
    TextView page_count;
    /**
     * Starting page index for the pager, read from the "positon" extra.
     */
    int position;
    /**
     * Progress dialog for pager mode, shown on demand by the load callback of the page currently
     * in view.
     */
    LoadingFragmentDialog dialog;
    HttpUtils httpUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The fullscreen window flag hides the status bar while media is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
        // Replaces the default opening transition with video_activity_in for this screen, while
        // the previous screen uses stay.
        overridePendingTransition(R.anim.video_activity_in,R.anim.stay);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly; the single-image tap listener also routes here to close the viewer.
        finish();
    }

    private void init() {
        // With no intent, flag stays 0 and none of the mode initializers runs.
        if (getIntent()!=null)
            flag = getIntent().getIntExtra("flag",0);
        rl = (RelativeLayout) findViewById(R.id.videoview_container);
        videoView = (VideoView) findViewById(R.id.my_videoview);
        bar = (ProgressBar) findViewById(R.id.video_progressbar);
        oneiv = (TouchImageView) findViewById(R.id.my_image);
        vp = (ViewPager) findViewById(R.id.moreImagePager);
        tv = (TextView) findViewById(R.id.moreImagePager_tv);
        page_count = (TextView) findViewById(R.id.page_count);
        bitmapUtils = new BitmapUtils(this);
        httpUtils = new HttpUtils();
        // 1: single image, 2: image pager, 3: video
        if (flag == 1) {
            initImage();
        } else if (flag == 2) {
            initImages();
        } else if (flag == 3) {
            initVideo();
        }
    }
    private void initVideo() {
        // Plays the "uri" extra straight from its address; unlike showVideo it installs no
        // prepared, completion or tap listeners, and it hides the progress bar at once rather than
        // on prepare.
        mUri = getIntent().getStringExtra("uri");
        page_count.setVisibility(View.GONE);
        oneiv.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(mUri));
        videoView.start();
        bar.setVisibility(View.GONE);
    }

    /**
     * Plays the cached file when it already exists; otherwise it starts a download whose success
     * callback calls judge again to re-check and play.
     */
    private void judge() {
        File f = new File(mPath);
        if (f.exists()) {
            showVideo();
        } else {
            down();
        }
    }

    private void getPath() {
        String path = ToOther.getDiskCacheDir(this);
        String fileName = ToOther.getFileName(mUri);
        // Example: if the cache dir is "/data/cache" and ToOther returns "clip.mp4", mPath becomes
        // "/data/cache/clip.mp4".
        mPath = path + "/" + fileName;
    }

    private void showVideo() {
        File f = new File(mPath);
        videoView.setVideoURI(Uri.fromFile(f));
        videoView.start();
        // Set together with start so that the first tap on the container pauses the playback that
        // has just begun.
        isShow = true;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The progress bar stays visible until the player has prepared the file.
                bar.setVisibility(View.GONE);
                Toast.makeText(VideoActivity.this, "轻触暂停", Toast.LENGTH_SHORT).show();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marks playback as stopped so the next tap restarts it with start instead of
                // calling pause.
                isShow = false;
            }
        });

        // Tapping anywhere in the container toggles pause and resume and keeps isShow in step with
        // the player.
        rl.setFocusable(true);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    videoView.pause();
                    isShow = false;
                } else {
                    videoView.start();
                    isShow = true;
                }
            }
        });
    }

    private void down() {
        Toast.makeText(VideoActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
        // Downloads mUri into mPath. On success judge runs again, so the file that is now present
        // gets played; on failure only a toast appears.
        httpUtils.download(mUri, mPath, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Toast.makeText(VideoActivity.this, "视频下载成功", Toast.LENGTH_SHORT).show();
                judge();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(VideoActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress goes to the base callback only; nothing is displayed.
                super.onLoading(total, current, isUploading);
            }
        });

    }

    private void initImages() {
        // Created here but not shown; the first onLoading for the visible page shows it.
        dialog = LoadingFragmentDialog.newInstance("", "");
        vp.setVisibility(View.VISIBLE);
        oneiv.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
        page_count.setVisibility(View.VISIBLE);
        // One decimal place for the percentage, so 37.46 formats as "37.5".
        final DecimalFormat decimalFormat = new DecimalFormat("0.0");
        mUri = getIntent().getStringExtra("uri");
        // The default of 1 opens the second page when the extra is absent.
        position = getIntent().getIntExtra("positon", 1);
        // Example: "a.jpg,b.jpg,c.jpg" yields three pages; an empty string still yields one page
        // holding "".
        final String[] paths = mUri.split(",");
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself, since instantiateItem returns the image view
                // it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // Here position is the page index, shadowing the field; the load callback below
                // captures it.
                final ImageView iv = new ZoomableImageView(VideoActivity.this);
                TextView tv = new TextView(VideoActivity.this);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Each page's relative path is appended to a fixed host prefix to form the request
                // address.
                bitmapUtils.display(iv, "http://www.imagehost.example" +paths[position], new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        // Any page that finishes loading closes the shared dialog, even if another
                        // page is still loading.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        container.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

                    }
                    @Override
                    public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total,
                                          long current) {
                        super.onLoading(container, uri, config, total, current);
                        // ViewPager also builds neighbouring pages off screen, so only the page in
                        // view reports progress to the dialog.
                        if (position == vp.getCurrentItem()) {
                            if (!dialog.isShow()) {
                                dialog.show(getSupportFragmentManager(), null);
                            }
                            // Example: 512 of 2048 bytes gives 25.0, shown as "25.0%".
                            double percent = (double) current / total * 100;
                            decimalFormat.format(percent);
                            // The progress text is set only once the dialog exposes its text view;
                            // earlier updates are dropped.
                            if (dialog.getTextView() != null) {
                                dialog.setText(decimalFormat.format(percent) + "%");
                            }
                        }
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Casts back to the view that instantiateItem returned and detaches it from the
                // pager.
                ImageView view = (ImageView) object;
                container.removeView(view);
            }
        });
        // The starting page is applied after the adapter is set, so the pager has pages to select.
        vp.setCurrentItem(position);
        // The counter is one-based: concatenation runs left to right, so position 2 of 5 pages
        // first adds to 3 and gives "3/5".
        page_count.setText(position + 1 + "/" + paths.length);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same one-based format.
                page_count.setText(position + 1 + "/" + paths.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initImage() {
        // A local dialog, separate from the pager field; it is shown before the load and dismissed
        // on both success and failure.
        final LoadingFragmentDialog dialog = LoadingFragmentDialog.newInstance("", "hide_r_t");
        dialog.show(getSupportFragmentManager(), null);
        page_count.setVisibility(View.GONE);
        mUri = getIntent().getStringExtra("uri");
        oneiv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
        bitmapUtils.display(oneiv, mUri, new BitmapLoadCallBack<TouchImageView>() {

            @Override
            public void onLoadCompleted(TouchImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                container.setImageBitmap(bitmap);
                // Logs the decoded bitmap's dimensions.
                L.e("big image width:"+bitmap.getWidth()+"    height is:"+bitmap.getHeight());
                dialog.dismiss();
            }

            @Override
            public void onLoadFailed(TouchImageView container, String uri, Drawable drawable) {
                dialog.dismiss();
            }
        });
        // The image's special click closes the viewer through onBackPressed.
        oneiv.setSpecialOnClickListener(new TouchImageView.SpecialOnClickListener(){

            @Override
            public void onSpecialClick(View v) {
                onBackPressed();
            }
        });
    }
}
