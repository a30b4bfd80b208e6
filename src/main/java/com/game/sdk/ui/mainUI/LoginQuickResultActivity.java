/*
 * Shows the quick-registered account and password passed in the intent. One second after setup, if
 * write-storage permission is granted, it captures the window into a PNG named after the account,
 * saves it under external storage or the app files directory, and adds it to the system gallery.
 * The ResultCode extra is held until the login button is pressed. Then its first game user and its
 * user info go into SDKAppService, saveLoginSuccessData runs with mode 3, and the screen finishes.
 * The back key is consumed, so the button is the way out.
 */
package com.game.sdk.ui.mainUI;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//登录页面
public class LoginQuickResultActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "-----LoginPhoneActivity-----";
    private Activity instance;

    private Button btn_login;
    private TextView tv_pwd_email_name_value;
    private TextView tv_pwd_email_add_value;

    /**
     * These defaults are replaced in initData; getStringExtra gives null when an extra is absent.
     */
    private String acc = "";//账号
    private String pwd = "";//密码

    /**
     * Passed unchanged to saveLoginSuccessData.
     */
    private String mCloseStatus;
    /**
     * Deserialized from the "ResultCode" extra and read only when the login button is pressed.
     */
    private ResultCode resultCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (YXFSDKManager.getInstance(this).isLandscape()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(MResource.getIdentifier(this, "layout", "yxf_activity_login_quick_result"));
        instance = this;
        YXFSDKManager.getInstance(instance).getWindow(instance, 20);
        initView();
        initData();
    }

    private void initView() {
        tv_pwd_email_name_value = findViewById(MResource.getIdentifier(instance, "id", "tv_pwd_email_name_value"));
        tv_pwd_email_add_value = findViewById(MResource.getIdentifier(instance, "id", "tv_pwd_email_add_value"));
        btn_login = findViewById(MResource.getIdentifier(instance, "id", "btn_login"));
        // 监听事件
        btn_login.setOnClickListener(this);
    }

    private void initData() {
        mCloseStatus = getIntent().getStringExtra("closeStatus");
        acc = getIntent().getStringExtra("acc");
        pwd = getIntent().getStringExtra("pwd");
        resultCode = (ResultCode) getIntent().getSerializableExtra("ResultCode");
        tv_pwd_email_name_value.setText(acc);
        tv_pwd_email_add_value.setText(pwd);
        //截屏
        Handler handler = new Handler();
        // The Handler is created on the main thread, so the capture runs there 1000 ms after the
        // account and password text has been set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //dialog所在页面的截图
                    if (ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // 具有权限
                        saveBitmapForSdCard(LoginQuickResultActivity.this, acc, captureScreenWindow());
                    } else {
                        // Without the permission no file is written, and only this toast is shown.
                        ToastUtils.showToast(instance, "权限未开启，截图失败");
                    }
                    // The dialog is dismissed whether or not a capture was attempted; any
                    // exception in this block is swallowed.
                    DialogUtil.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MResource.getIdentifier(instance, "id", "btn_login")) {//登录
            SaveDate();
        }
    }

    //保存登录页面的数据
    private void SaveDate() {
        // Skipped once the activity is finishing, so a tap arriving after finish does nothing.
        if (!instance.isFinishing()) {
            // Takes the first game user from the stored result as the current one.
            SDKAppService.gameUserInfo = resultCode.gameUserList.get(0);
            SDKAppService.yxfUserInfo = resultCode.yxfUserInfo;
            // Mode 3 matches the mode used by the quick-login flow.
            YXFSDKManager.getInstance(instance).saveLoginSuccessData(instance, 3, mCloseStatus, true);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so onBackPressed is not reached from it.
        if (keyCode == event.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 截屏该图片
     */
    public Bitmap captureScreenWindow() {

        // 把整个窗口的内容，转换为一个Bitmap
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        return getWindow().getDecorView().getDrawingCache();
    }

    /**
     * Writes the bitmap as bitName.png, inserts it into the gallery and asks for a media scan.
     */
    public void saveBitmapForSdCard(Activity context, String bitName, Bitmap mBitmap) {
        String savePath;
        // External storage is used when it is mounted; otherwise the path falls under the app's
        // private files directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/游戏Fan/账号/";
        } else {
            savePath = context.getFilesDir().getAbsolutePath()
                    + "/游戏Fan/账号/";
        }
        //判断文件是否存在，不存在则创建
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        File appDir = new File(savePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The file is named after the account, so saving for the same account again overwrites the
        // earlier image.
        String fileName = bitName + ".png";
        File imageFile = new File(savePath, fileName);

        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            // If the stream cannot be opened, a failure toast is shown and the gallery steps are
            // skipped.
            fos = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "截图保存失败");
            return;
        }
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // Copies the saved file into the system image store with the account as its title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(),
                    bitName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        String path = Environment.getExternalStorageDirectory().getPath();
        // Requests a media scan of the external storage root so gallery apps pick up the new
        // image.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

}
