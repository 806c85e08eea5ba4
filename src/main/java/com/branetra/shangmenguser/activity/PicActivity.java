package com.branetra.shangmenguser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.util.FileUtil;
import com.branetra.shangmenguser.view.photoview.MutipleTouchViewPager;
import com.branetra.shangmenguser.view.photoview.PhotoView;
import com.branetra.shangmenguser.view.photoview.TasksCompletedView_jindu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

public class PicActivity extends BaseActivity {
    private MutipleTouchViewPager vpPhotos;// 图片展示滑动器
    /**
     * Comes from the "pics" string-list extra; its size fixes the length of tips, photosArr and
     * jindus and the adapter's page count.
     */
    private List<String> imgs;// 图片列表
    private ImageView[] tips;// 点
    private ViewGroup group;
    /**
     * Page shown first, from the "index" extra (0 when absent); after that onPageSelected keeps it
     * equal to the selected page.
     */
    private int index = 0;// 起始下标
    /**
     * Filled by setViewPagerItem at the position each page is built for, and read by
     * onPageSelected to redisplay that page's image.
     */
    private PhotoView[] photosArr;// 图片展示集合
    /**
     * From the "from" extra, default 0; any value above zero makes every entry be treated as a
     * local file path rather than a URL.
     */
    int from;

    /**
     * Created once and kept, since init only makes one while the field is still null.
     */
    private SamplePagerAdapter mSamplePagerAdapter;
    /**
     * Overwritten each time a page is built; setViewPagerItem copies it into photosArr and
     * attaches the long-press listener right after creating it, before another page can replace
     * it.
     */
    private PhotoView photoView;
    /**
     * Indexed like photosArr; each entry is the progress view belonging to that page's image.
     */
    private TasksCompletedView_jindu[] jindus; // 显示下载图片进度集合

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set up before setContentView, because requestWindowFeature has to run
        // before any content is added.
        Window window = getWindow();
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除应用隐藏系统控制栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pic);

        Intent intent = getIntent();
        // imgs must be non-null here, since init and the dot loop below both size arrays from it.
        imgs = getIntent().getStringArrayListExtra("pics");
        index = intent.getIntExtra("index", 0);
        from = intent.getIntExtra("from",0);

        // init sizes photosArr and jindus before the adapter is set, because the pages it builds
        // write into those arrays; the listener is attached only after setCurrentItem, so the
        // first page's image comes from setViewPagerItem rather than onPageSelected.
        initView();
        init();
        setListener();

        // One dot per image; the dot at index gets dian1 and the rest dian2, matching what
        // setImageBackground does later. Example: 4 images opened at index 2 give dian2, dian2,
        // dian1, dian2.
        tips = new ImageView[imgs.size()];
        // 设置点数
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are in pixels, so neighbouring dots sit 20px apart.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            imageView.setLayoutParams(layoutParams);
            tips[i] = imageView;
            if (i == index) {
                tips[i].setBackgroundResource(R.drawable.dian1);
            } else {
                tips[i].setBackgroundResource(R.drawable.dian2);
            }
            group.addView(imageView);
        }
    }

    private void initView() {
        vpPhotos = (MutipleTouchViewPager) findViewById(R.id.vpPhotos);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        // The gap between neighbouring photos while swiping is the activity_horizontal_margin
        // dimension, converted to pixels.
        vpPhotos.setPageMargin(getResources()
                .getDimensionPixelOffset(
                        R.dimen.activity_horizontal_margin));
    }

    private void init() {
        // Sizing both arrays to the list makes their indexes line up with adapter positions 0 to
        // size-1.
        photosArr = new PhotoView[imgs.size()];
        jindus = new TasksCompletedView_jindu[imgs.size()];
        if (mSamplePagerAdapter == null) {
            mSamplePagerAdapter = new SamplePagerAdapter(imgs, this);
        }
        // Two pages on each side of the current one stay built, so the entries for an adjacent
        // page the user swipes to are already filled when onPageSelected reads them.
        vpPhotos.setOffscreenPageLimit(2);
        //设置适配器
        vpPhotos.setAdapter(mSamplePagerAdapter);
        //设置当前选中的页
        vpPhotos.setCurrentItem(index);
    }

    private void setListener() {

        // index is set to position at the start of onPageSelected, so the rest of the handler uses
        // the newly selected page.
        vpPhotos.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // getCount equals imgs.size(), so position is always below the size and the modulo
                // leaves it unchanged; with 3 images, position 2 lights dot 2.
                setImageBackground(position % imgs.size());
                index = position;
                String url = imgs.get(index);
                // A null or empty entry is replaced so the string operations below get a non-null
                // value.
                if (TextUtils.isEmpty(url))
                    url = "";

                // Local mode: the entry is loaded as a file path and the progress view is hidden
                // at once.
                if(from >0) {

                    ImageLoader.getInstance()
                            .displayImage("file://"+url,photosArr[index]);
                    jindus[index].setVisibility(View.GONE);
                } else {
                // Remote mode: asks the loader's disk cache for the file it would store this URL
                // under; when that file exists the image is shown from disk without a progress
                // view.
                String path = ImageLoader.getInstance().getDiscCache().get(url).getPath();
                File file = new File(path);
                if (file != null && file.exists()) {
                    jindus[index].setVisibility(View.GONE);
                    ImageLoader.getInstance()
                            .displayImage("file://"+path, photosArr[index]);
                } else {

                    // Otherwise the URL is downloaded with the app's display options, and each
                    // progress callback turns current/total into a whole percent by integer
                    // division; current 3000 of total 12000 gives 25, and the view hides once the
                    // value reaches 100.
                    ImageLoader.getInstance()
                            .displayImage(url, photosArr[index],
                                    MyApplication.getOptions(),
                                    new SimpleImageLoadingListener(),
                                    new ImageLoadingProgressListener() {
                                        @Override
                                        public void onProgressUpdate(String imageUri,
                                                                     View view,
                                                                     int current,
                                                                     int total) {
                                            // 这里更新进度条
                                            Log.i("imgload", "进度：" + current + "总数：" + total + " ---" + current * 100 / total);
                                            // Uses the captured position, which equals index here
                                            // because index was just set to it.
                                            jindus[position].setProgress(current * 100 / total);
                                            if (current * 100 / total >= 100) {
                                                jindus[position].setVisibility(View.GONE);
                                            }
                                        }

                                    });
                }
            }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Repaints every dot so only selectItems uses dian1; a value outside 0 to tips.length-1 leaves
     * all dots as dian2.
     */
    private void setImageBackground(int selectItems) {

        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.dian1);
            } else {
                tips[i].setBackgroundResource(R.drawable.dian2);
            }
        }
    }

    /**
     * Pager adapter whose page objects are the views returned by setViewPagerItem, so
     * isViewFromObject only has to compare them for identity.
     */
    public class SamplePagerAdapter extends PagerAdapter {
        private List<String> items;
        private Activity context;
        /**
         * Number of upcoming getItemPosition calls that should report POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;

        public SamplePagerAdapter(List<String> items, Activity context) {
            super();
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Builds the page through the outer activity, which also records its PhotoView and
            // progress view at this position.
            View view = setViewPagerItem(PicActivity.this, position);

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            // Arms the counter with the current page count before the pager asks each page for its
            // position.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // While the counter is positive each call returns POSITION_NONE, so the pager destroys
            // and rebuilds that page; with 3 images the first 3 calls after notifyDataSetChanged
            // do this, and later calls get the default answer.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is the only cleanup; the photosArr and jindus entries for this
            // position keep pointing at it until the page is built again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Builds one page: a PhotoView added at child index 0 of the pic_view frame, so it sits
     * beneath the frame's other children, loaded by the same local, cached or download rules as
     * onPageSelected. The Button handed to PhotoView finishes the activity with the zoomout exit
     * animation when clicked.
     */
    private View setViewPagerItem(final Context context, final int position) {

        Button btn = new Button(this);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.zoomout);
            }
        });
        photoView = new PhotoView(context, btn);
        View view = View.inflate(context, R.layout.pic_view, null);
        FrameLayout framelayout = (FrameLayout) view.findViewById(R.id.framelayout);
        final TasksCompletedView_jindu jindu = (TasksCompletedView_jindu) view.findViewById(R.id.jindu);
        // Each new page starts its progress at 0.
        jindu.setProgress(0);

        framelayout.addView(photoView, 0);
        String url = imgs.get(position);
        if (TextUtils.isEmpty(url))
            url = "";

        // Saving on long press copies from this disk-cache path, or from the local file when
        // from is above zero.
        final String path = ImageLoader.getInstance().getDiscCache().get(url).getPath();
        final String srcPath = from > 0 ? url : path;
        if (from >0){
            ImageLoader.getInstance()
                    .displayImage("file://"+url,photoView);
            jindu.setVisibility(View.GONE);
        } else {


            File file = new File(path);
            if (file != null && file.exists()) {
                jindu.setVisibility(View.GONE);
                ImageLoader.getInstance()
                        .displayImage("file://" + path, photoView);
            } else {
                // In the download case the progress view starts hidden, is shown when the first
                // progress callback arrives, and is hidden again at 100 percent.
                jindu.setVisibility(View.GONE);
                ImageLoader.getInstance()
                        .displayImage(url, photoView,
                                MyApplication.getOptions(),
                                new SimpleImageLoadingListener(),
                                new ImageLoadingProgressListener() {
                                    @Override
                                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                        //这里更新进度条
                                        Log.i("imgload", "进度：" + current + "总数：" + total + " ---" + current * 100 / total);
                                        jindu.setVisibility(View.VISIBLE);
                                        jindu.setProgress(current * 100 / total);
                                        if (current * 100 / total >= 100) {
                                            jindu.setVisibility(View.GONE);
                                        }
                                    }
                                });
            }
        }
            photosArr[position] = this.photoView;//把图片放在位置中，便于后面对图片进行处理
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog has an empty title; confirming it runs the copy and registration
                    // on the calling thread inside onSureClick.
                    HintDialog hintNameDialog = new HintDialog("", "保存图片", PicActivity.this, new HintDialog.MyClick() {
                        @Override
                        public void onSureClick() {
                            // The target is getSDPath's folder plus the current time in
                            // milliseconds and ".jpg", e.g. <folder>/<millis>.jpg, so saves made
                            // in different milliseconds get different names.
                            String imgFile = getSDPath(getApplicationContext()) + System.currentTimeMillis() + ".jpg";
                            try {
                                FileUtil.copyFile(srcPath, imgFile);
                                // On API level N and later the copy is added through
                                // MediaStore.insertImage; on older versions a media-scanner
                                // broadcast carrying FileUtil's URI for the file announces it
                                // instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                        File file = new File(imgFile);
                                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                                file.getAbsolutePath(), file.getName(), null);

                                } else {
                                    Intent scannerIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = FileUtil.getUri(new File(imgFile),getApplication());
                                    scannerIntent.setData(contentUri);
                                    sendBroadcast(scannerIntent);
                                }
                                showToast("图片已保存");
                            } catch (Exception e) {
                                // Any exception from the copy or the registration ends in the
                                // failure toast; a copy that completed before the failure is not
                                // removed.
                                e.printStackTrace();
                                showToast("图片保存失败");
                            }

                        }
                    });

                    hintNameDialog.show();
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling can still run after the dialog is shown.
                    return false;
                }
            });
            jindus[position] = jindu;//把进度条放在位置中，便于后面对进度条进行处理
            return framelayout;



    }

    //点击返回键事件

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on ACTION_DOWN finishes with the zoomout animation, and the event is still passed
        // to super, so the default back handling also sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            finish();

            overridePendingTransition(0, R.anim.zoomout);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns a directory path ending in "/", so callers append a file name directly; external
     * storage is used when its state is MEDIA_MOUNTED, otherwise the app cache dir, and the folder
     * is created when missing.
     */
    public String getSDPath(Context context) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        String path = "";
        if (sdCardExist)
            path = Environment.getExternalStorageDirectory().getPath() + "/同城碰碰/"; //获取跟目录
        else
            path = context.getCacheDir().getPath() + "/同城碰碰/";

        File file = new File(path);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return path.toString();
    }
}
