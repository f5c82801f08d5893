/*
 * Runs an in-app upgrade from an InitResponse.UpgradeInfo. update either reports that there is no
 * new version or, on a background thread, reads the download's content length and then posts
 * showUpdateDialog to the handler. Choosing the upgrade button opens a progress dialog and starts
 * DownloadThread. That thread streams the APK into the external download folder and sends
 * progress, finish or error messages back to the handler. The handler moves the progress bar,
 * reports status codes to the UpdateListener, and on finish opens the package installer and exits
 * the app. The volatile updateCanceled flag is shared between the main-thread cancel path and the
 * download loop.
 */
package com.tormenix.accessoryshopclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.Logger;
import com.tormenix.briviviaClient.response.InitResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateAgent {

    private InitResponse.UpgradeInfo updateInfo;

    private Activity context;

    /**
     * Built once when the object is created, from the external storage root plus "/download".
     */
    private String savePath= Environment.getExternalStorageDirectory()+"/download";
    /**
     * Set by DownloadThread before it sends the finish message, and read by installApk afterwards,
     * so installation always looks for the file from the latest download.
     */
    private String saveFileName;
    private ProgressDialog progressDialog;

    /**
     * Written on the main thread by the dialog button and the cancel listener, and read by the
     * download loop on another thread; volatile makes each write visible to that loop.
     */
    private volatile boolean updateCanceled;
    private UpdateListener updateListener ;

    private static final int MSG_DOWNLOAD_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_FINISH= 2;
    private static final int MSG_DOWNLOAD_ERROR=3;

    public UpdateAgent(Activity context){
        this.context = context;
    }

    /**
     * When isNeedToUpdate is false, only the listener is told NO_NEW_VERSION and no dialog
     * appears; otherwise the dialog is shown later on the handler's thread.
     */
    public void update(final InitResponse.UpgradeInfo updateInfo){
        this.updateInfo = updateInfo;
        if(!updateInfo.isNeedToUpdate()){
            if(updateListener!=null)
                updateListener.onUpdateReturned(UpdateListener.NO_NEW_VERSION);
        }else {
            //获取文件大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(updateInfo.getDownloadUrl());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        // getContentLength returns -1 when the server sends no length; the stored
                        // size feeds both the dialog text and the progress percentage.
                        updateInfo.setSize(conn.getContentLength());
                        conn.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Posted even when the size lookup threw, so the dialog still appears, showing
                    // whatever size the info already held.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateDialog(updateInfo);
                        }
                    });
                }
            }).start();
        }
    }

    public void setUpdateListener(UpdateListener updateListener){
        this.updateListener = updateListener;
    }

    public interface UpdateListener{
        int UPDATE_SUCCESS = 1;
        int UPDATE_FAIL = 2;
        int UPDATE_CANCEL=3;
        int NO_NEW_VERSION = 4;
        void onUpdateReturned(int updateStatus);
    }

    /**
     * Compares packed version numbers, for example "1.10" gives 110000000 and "1.9" gives
     * 109000000, so the result is true; each segment must stay below 100 and there should be at
     * most five segments for the packing to keep its order.
     */
    public boolean hasNewVersion(String currentVersion, String latestVersion){
        return getVersionValue(latestVersion)>getVersionValue(currentVersion);
    }

    /**
     * Integer division rounds down, so 1572864 bytes gives 1.
     */
    public long byteToMB(long byteTransform){
        long mb = 1024L*1024L;
        return byteTransform/mb;
    }

    private int getVersionValue(String versionName){
        int versionValue=0;
        String [] version = versionName.split("\\.");
        for(int i=0;i<version.length;i++){
            int intVer = 0;
            try {
                //字符串转换成int
                intVer = Integer.valueOf(version[i]);
            } catch (NumberFormatException e) {
                //如果出错 则置0
            }
            // The segment at index i is weighted by 100^(4-i), and the compound assignment narrows
            // the double sum back to int; "1.2.3" gives 100000000 + 2000000 + 30000 = 102030000,
            // and a segment that cannot be parsed adds 0.
            versionValue+=intVer*Math.pow(100,4-i);
        }

        return versionValue;
    }

    private void showUpdateDialog(InitResponse.UpgradeInfo updateInfo){

        AlertDialog.Builder updateDialogbuilder= new AlertDialog.Builder(context);
        // Without cancel the user cannot dismiss the dialog with back or outside taps, so one of
        // the buttons must be chosen.
        updateDialogbuilder.setCancelable(false);
        updateDialogbuilder.setTitle("发现新版本");
        updateDialogbuilder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("正在下载");
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The progress dialog itself cannot be cancelled by the user, so this listener
                // fires through cancel(); it raises the flag that stops the download loop at its
                // next check.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        Logger.e("progressDialog.onCancel");
                        updateCanceled=true;
                        if(updateListener!=null)
                            updateListener.onUpdateReturned(UpdateListener.UPDATE_CANCEL);
                    }
                });
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Cleared before the thread starts, so a cancel left over from an earlier attempt
                // does not stop this download at once.
                updateCanceled=false;
                new DownloadThread().start();
            }
        });

        StringBuilder sb = new StringBuilder();
        // Bytes to megabytes as a float, for example 5242880 bytes shows as "5.00 M".
        float megabyte = (updateInfo.getSize()/(1024f*1024));
        sb.append("新版大小："+String.format("%.2f",megabyte)+" M").append("\n");
        sb.append("\n");

        // 2 表示强制升级，不提供"以后再说"
        if(updateInfo.getUpgrade()==2){
            sb.append("您使用的 版本已经不能继续使用，请升级到最新的 版本");
        }else{
            sb.append("更新内容").append("\n");
            sb.append(updateInfo.getUpgradeLog());
            updateDialogbuilder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(updateListener!=null)
                        updateListener.onUpdateReturned(UpdateListener.UPDATE_CANCEL);
                }
            });
        }

        updateDialogbuilder.setMessage(sb.toString());

        // Showing a dialog on an activity that is finishing can throw, so the dialog is skipped in
        // that case.
        if(!context.isFinishing()){
            updateDialogbuilder.show();
        }
    }

    //下载APP线程类
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            // Downloads only when external storage is mounted; otherwise it shows a toast on the
            // main thread and reports an error.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {

                HttpURLConnection conn = null;
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(updateInfo.getDownloadUrl());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    inputStream = conn.getInputStream();

                    //存储
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // A timestamp name gives each download its own file, so an earlier APK is
                    // never overwritten.
                    saveFileName = System.currentTimeMillis()+".apk";
                    File apkFile = new File(savePath,saveFileName);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];

                    // The flag is checked before every read of up to 1024 bytes, so a cancel takes
                    // effect after the current chunk.
                    while (!updateCanceled) {
                        int numRead = inputStream.read(buf);
                        if (numRead == -1) {
                            break;
                        }
                        fos.write(buf, 0, numRead);
                        count += numRead;

                        // 更新进度条
                        Message msg = new Message();
                        msg.what = MSG_DOWNLOAD_PROGRESS;
                        msg.arg1 = count;

                        handler.sendMessage(msg);

                    }
                    // Finish is sent only when the bytes read equal the reported length, or when
                    // the length was unknown and the download was not cancelled; a cancel at 300
                    // KB of 1 MB sends neither message, so nothing is installed.
                    if (count==length || (length<0 && !updateCanceled)) {
                        // 下载完成
                        handler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
                    }
                    fos.close();
                    inputStream.close();

                } catch (MalformedURLException e) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    e.printStackTrace();
                } catch (IOException e) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (IOException ignored) {
                    }
                    if (conn != null) conn.disconnect();
                }


            }else {
                // Toast 只能在主线程显示
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "SD卡没有准备好", Toast.LENGTH_SHORT).show();
                    }
                });
                handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
            }
            //取消下载对话框显示
            progressDialog.dismiss();
        }

    }

    /**
     * Cancelling the progress dialog runs its cancel listener, which stops the download loop and
     * reports UPDATE_CANCEL.
     */
    public void cancel(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }

    /**
     * A Handler made with no arguments binds to the looper of the thread that builds this object,
     * so UpdateAgent must be created on the main thread for the dialog and progress calls to run
     * there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS:
                    Logger.e("handleMessage() -- msg.arg1 is "+msg.arg1);
                    Logger.e("handleMessage() -- progressDialog.getMax is "+progressDialog.getMax());
                    // The percentage uses the size from update(), not the length read in the
                    // thread; 524288 bytes of 2097152 gives 25.
                    progressDialog.setProgress((int) ((msg.arg1*100.0) / updateInfo.getSize()));
                    break;
                case MSG_DOWNLOAD_FINISH:
                    if(updateListener!=null)
                        updateListener.onUpdateReturned(UpdateListener.UPDATE_SUCCESS);
                    // The listener hears of success before the installer opens and the app exits.
                    installApk();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    if(updateListener!=null)
                        updateListener.onUpdateReturned(UpdateListener.UPDATE_FAIL);
                    break;
            }
        }
    };

    //安装对应APK
    private void installApk() {
        // Returns quietly when the file is absent, so nothing is installed and the app does not
        // exit.
        File apkfile = new File(savePath,saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(intent);

        //退出应用
        AppManager.getAppManager().appExit(context);
    }
}
