/*
 * Displays one image in a zoomable PhotoView inside the browser pager. onCreate reads the url and
 * index arguments and sets up the shared ImageLoader. onCreateView binds the view and starts an
 * asynchronous load, and BrowserLoadingListener stores the finished bitmap in mLoadedImage. A long
 * press opens a one-item dialog whose choice hands that bitmap to saveImage, which writes a PNG on
 * a background thread and posts MESSAGE_SAVE_IMAGE back to mHandler for the media store
 * registration and the toast.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brivivia.library.utils.FileUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.time.DateFormatUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows one zoomable image from the "url" argument. A long press offers to save the loaded bitmap
 * into a "brivivia" folder and the media store.
 */
public class ImageDisplayFragment extends BaseFragment {

    @Bind(R.id.iv_browser_image)
    PhotoView ivBrowserImage;

    private PhotoViewAttacher mPhotoViewAttacher;
    private ImageLoaderConfiguration mConfiguration;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;
    private int mIndex;
    private float mScreenWidth;
    private float mScreenHeight;
    private String mUrl;
    /**
     * Null until a load completes. Both the long-press dialog and saveImage read it.
     */
    private Bitmap mLoadedImage;
    /**
     * Written by the save thread and read by mHandler after the message arrives.
     */
    private File mSavedFile;
    private static final int MESSAGE_SAVE_IMAGE = 1;

    /**
     * A Handler built with no arguments uses the looper of the thread constructing the fragment,
     * which is the main thread when the pager adapter creates it. That is why the toast can be
     * shown from handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // isAdded skips the work if the fragment was detached while the save thread ran,
            // because getActivity would then be null. A null mSavedFile also skips the step.
            if (msg.what == MESSAGE_SAVE_IMAGE && isAdded() &&mSavedFile != null) {
                try {
                    // Inserts a copy into the media store, then asks the media scanner to index
                    // the written file. insertImage throws FileNotFoundException when the path
                    // cannot be opened; that case only prints a stack trace and shows no toast.
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mSavedFile.getAbsolutePath(), mSavedFile.getName(), null);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mSavedFile)));
                    Toast toast = Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view field when the view is destroyed, since the fragment object can
        // outlive its view inside the state pager.
        ButterKnife.unbind(this);
    }

    /**
     * 创建ImageDisplayFragment实例
     */
    public static ImageDisplayFragment newInstance(String url, int index) {
        // Arguments are restored when the system recreates the fragment, so url and index travel
        // in the bundle. initData reads them back in onCreate.
        ImageDisplayFragment fragment = new ImageDisplayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before onCreateView, so mUrl, the options and the screen size are ready
        // when initView starts the load.
        initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_browse, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void saveImage(final Bitmap bitmap) {
        new Thread() {
            @Override
            public void run() {
                // The file is named pic_ plus a twelve-digit year-to-second stamp plus .png, so
                // two saves within the same second get the same name.
                String resource = getResourceDir(getActivity());
                String postfix = DateFormatUtils.format(Calendar.getInstance(Locale.CHINA), "yyMMddHHmmss");
                StringBuilder fileNameBuilder = new StringBuilder();
                fileNameBuilder.append("pic_").append(postfix).append(".png");
                FileUtils.createFile(fileNameBuilder.toString(), resource);
                Uri uri = Uri.parse(resource + "/" + fileNameBuilder.toString());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality value. The whole encoded image is held
                // in memory as bytes before it is written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                File newFile = FileUtils.writeByteToGetFile(uri, baos.toByteArray());
                mSavedFile = newFile;
                // Hands the result to the main thread, where handleMessage does the media store
                // insert and shows the toast.
                mHandler.sendEmptyMessage(MESSAGE_SAVE_IMAGE);
            }
        }.start();
    }

    @Override
    protected String getResourceDir(Context context) {
        File file;
        // Uses external storage when it is mounted, otherwise the app's private files directory,
        // and creates the subfolder on first use.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = context.getFilesDir();
        }
        file = new File(file, "brivivia");
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getPath();
    }

    private void initData() {
        mConfiguration = new ImageLoaderConfiguration
                .Builder(getActivity())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        mImageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, and Universal Image Loader ignores a second
        // init without destroy, so only the first fragment's configuration applies. LIFO ordering
        // loads the most recently requested image first.
        mImageLoader.init(mConfiguration);

        // RGB_565 uses two bytes per pixel and drops alpha. Images are cached on disk only, and
        // IN_SAMPLE_INT downsamples by a whole-number factor.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .build();

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        Bundle bundle = getArguments();
        // Without arguments mUrl stays null, initView starts no load, and the view stays empty.
        if (bundle != null) {
            mIndex = bundle.getInt("index");
            mUrl = bundle.getString("url");
        }
    }

    private void initView(View view) {
        // The attacher provides pinch zoom and receives the long press. Returning true consumes
        // the press.
        mPhotoViewAttacher = new PhotoViewAttacher(ivBrowserImage);
        mPhotoViewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Logger.e("onLongClick() -- start");
                Logger.e("onLongClick() -- mLoadedImage is "+mLoadedImage);
                // Saving is offered only after a bitmap has arrived, so a long press during
                // loading just logs.
                if(mLoadedImage != null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String[] items = {"保存"};
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // The dialog has a single item, so its position is not checked.
                            saveImage(mLoadedImage);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    VdsAgent.showDialog(dialog);
                }
                return true;
            }
        });
        if(mUrl != null){
            // Loads without binding to a view; the listener puts the bitmap in place.
            ImageLoader.getInstance().loadImage(mUrl, mDisplayImageOptions, new BrowserLoadingListener(ivBrowserImage));
        }
    }

    private class BrowserLoadingListener implements ImageLoadingListener {


        private ImageView imageView;

        private BrowserLoadingListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();

            // Fit-to-screen scale: on a 1080x1920 screen with a 2160x1440 image, widthScale is 0.5
            // and heightScale is about 1.33, so scale is 0.5. The scaled height is 720, giving a
            // top margin of (1920-720)/2 = 600.
            float widthScale = mScreenWidth / width;
            float heightScale = mScreenHeight / height;

            float scale = widthScale <= heightScale ? widthScale : heightScale;

            float topMargin = (mScreenHeight - height * scale) / 2;

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate(0, topMargin);

            imageView.setImageBitmap(loadedImage);
            // This is the only place mLoadedImage is set, and setting it enables the save option.
            // A failed or cancelled load leaves it null, so no dialog appears.
            mLoadedImage = loadedImage;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

}
