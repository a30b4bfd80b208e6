/*
 * Quick-login screen: on creation it asks the server for a generated account and password and puts
 * them into the two input fields. Text watchers enable the login button only while both trimmed
 * fields are longer than five characters. Pressing login sends the account and password, with
 * device, agent and game data, to quickLogin. On code 0 it hands the first returned user's
 * credentials to LoginAccPwdAsyTask in mode 3. The phone, code, acc and pwd extras from the
 * launching intent are passed unchanged back to the phone or password login screen, chosen by
 * type, when the user leaves.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.ResultCode;
import com.game.sdk.ui.asyTask.LoginAccPwdAsyTask;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

//登录页面
public class LoginQuickActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag used by both background tasks below.
     */
    private static final String TAG = "-----LoginPhoneActivity-----";
    /**
     * Holds this activity so listeners and inner tasks can use it as their context.
     */
    private Activity instance;

    private Button btn_login;
    private EditText et_pwd;
    private ImageView iv_finish;
    private EditText et_account;
    private ImageView iv_del;
    private TextView tv_protocol;

    private SharedPreferences sp;

    /**
     * The next five fields come from the launching intent; the first four are only carried back by
     * setSameIntentData, and type picks the screen backFather returns to.
     */
    private String ccode;
    private String phone;
    private String acc;//账号
    private String pwd;//密码
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation follows the SDK-wide setting and is locked to sensor landscape or sensor
        // portrait.
        if (YXFSDKManager.getInstance(this).isLandscape()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // The layout is looked up by its name through MResource rather than through a compiled
        // resource constant; the views below are found the same way.
        setContentView(MResource.getIdentifier(this, "layout", "yxf_activity_login_quick"));
        instance = this;
        YXFSDKManager.getInstance(instance).getWindow(instance, 20);
        // initView must run before initData, because the generation task started there writes into
        // et_account and et_pwd when it finishes.
        initView();
        initData();
    }

    private void initView() {
        et_account = findViewById(MResource.getIdentifier(instance, "id", "et_account"));
        et_pwd = findViewById(MResource.getIdentifier(instance, "id", "et_pwd"));
        iv_finish = findViewById(MResource.getIdentifier(instance, "id", "iv_finish"));
        btn_login = findViewById(MResource.getIdentifier(instance, "id", "btn_login"));
        iv_del = findViewById(MResource.getIdentifier(instance, "id", "iv_del"));
        tv_protocol = findViewById(MResource.getIdentifier(instance, "id", "tv_protocol"));
        // Html.fromHtml turns the <u> tag into underlined text for the agreement link.
        tv_protocol.setText(Html.fromHtml("<u>游戏fan平台用户服务协议</u>"));
        // 监听事件
        iv_finish.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        listenEditext();
    }

    private void initData() {
        sp = instance.getSharedPreferences("config", MODE_PRIVATE);
        // type defaults to 1 when the extra is missing, so backing out then opens the phone login
        // screen.
        type = getIntent().getIntExtra("type", 1);
        phone = getIntent().getStringExtra("phone");
        ccode = getIntent().getStringExtra("code");
        acc = getIntent().getStringExtra("acc");
        pwd = getIntent().getStringExtra("pwd");
        // Runs on every creation; its result overwrites both fields, which fires the text watchers
        // and so sets the button state.
        new QuickLoginAsyTask().execute();
    }

    /**
     * 监听输入框
     */
    private void listenEditext() {
        YXFSDKManager.getInstance(instance).focusEt(et_pwd);
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View arg0, boolean hasFocus) {
                    // The delete icon appears on focus only if the account is non-blank, and is
                    // hidden whenever the field loses focus.
                    if (hasFocus) {
                        // 此处为得到焦点时的处理内容
                        if (!"".equals(et_account.getText().toString().trim())) {
                            iv_del.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 此处为失去焦点时的处理内容
                        iv_del.setVisibility(View.INVISIBLE);
                    }
                }
            });
        et_account.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    // Emptiness is checked on the untrimmed text but lengths on trimmed text, so
                    // an account of only spaces passes this check yet still falls to sameStep.
                    if (!"".equals(s.toString())) {
                        if(et_account.isFocused()){
                            iv_del.setVisibility(View.VISIBLE);
                        }
                        if (!"".equals(et_pwd.getText().toString().trim())) {
                            // Both fields need at least six trimmed characters, e.g. account
                            // "abcdef" with password "123456" enables the button, while "abcde"
                            // with "123456" keeps it disabled.
                            if (et_pwd.getText().toString().trim().length() > 5 && s.toString().trim().length() > 5) {
                                sameStepRed();
                            } else {
                                sameStep();
                            }
                        } else {
                            sameStep();
                        }
                    } else {
                        iv_del.setVisibility(View.INVISIBLE);
                        sameStep();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        et_pwd.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    // Mirrors the account watcher, except that emptiness is judged on the trimmed
                    // text here.
                    if (!"".equals(s.toString().trim())) {
                        if (!"".equals(et_account.getText().toString().trim())) {
                            if (s.toString().trim().length() > 5 && et_account.getText().toString().trim().length() > 5) {
                                sameStepRed();
                            } else {
                                sameStep();
                            }
                        } else {
                            sameStep();
                        }

                    } else {
                        sameStep();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

    }

    /**
     * Enabled style: red background drawable with dark text.
     */
    private void sameStepRed() {
        btn_login.setBackgroundResource(MResource.getIdentifier(instance, "drawable", "yxf_lin_shape_red"));
        btn_login.setTextColor(Color.parseColor("#35280B"));
        btn_login.setEnabled(true);
    }

    /**
     * Disabled style: gray background with white text; setEnabled(false) also blocks clicks.
     */
    private void sameStep() {
        btn_login.setBackgroundResource(MResource.getIdentifier(instance, "drawable", "yxf_bt_in_gray"));
        btn_login.setTextColor(Color.parseColor("#FFFFFF"));
        btn_login.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves the view id by name and compares it with the clicked view's id.
        if (v.getId() == MResource.getIdentifier(instance, "id", "iv_del")) {//删除按钮
            // Clearing both fields fires the watchers, which disable the login button and hide the
            // delete icon.
            et_account.setText("");
            et_pwd.setText("");
        } else if (v.getId() == MResource.getIdentifier(instance, "id", "iv_finish")) {
            // Without a connection the screen stays open and only shows a network toast.
            if (!NetworkImpl.isNetWorkConneted(instance)) {
                ToastUtils.showToast(instance, Tip.NET_WORSE);
            } else {
                backFather();
            }

        } else if (v.getId() == MResource.getIdentifier(instance, "id", "btn_login")) {//登录按钮
            // A blank account stops here and moves focus back to the account field.
            String account = et_account.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(this, Tip.USERNAME_EMPTY);
                et_account.requestFocus();
                return;
            }
            // This local pwd shadows the field pwd; the field keeps the value from the intent.
            String pwd = et_pwd.getText().toString().trim();
            //密码为空时使用输入框的提示文字
            if (TextUtils.isEmpty(pwd)) {
                // An empty password field falls back to the field's hint text.
                pwd = et_pwd.getHint().toString().trim();
            }

            // Disabled until the task finishes; only the failure paths in onPostExecute enable it
            // again.
            btn_login.setEnabled(false);
            new UserLoginAccountAsyTask(account, pwd).execute();
        } else if (v.getId() == MResource.getIdentifier(instance, "id",
                "tv_protocol")) {//用户协议
            if (!NetworkImpl.isNetWorkConneted(instance)) {
                ToastUtils.showToast(instance, Tip.NET_WORSE);
            } else {
                // Opens the agreement page in FloatWebActivity with its address and a "protocol"
                // marker, only when a network is available.
                Intent intent = new Intent(instance, FloatWebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", "http://hybrid.example/#/potocol");// 用户协议
                intent.putExtra("isCenter", "protocol");
                instance.startActivity(intent);
            }
        }
    }

    /**
     * Copies the four values received at launch, so the previous screen gets back what it sent.
     */
    private void setSameIntentData(Intent intent) {
        intent.putExtra("phone", phone);
        intent.putExtra("code", ccode);
        intent.putExtra("acc", acc);
        intent.putExtra("pwd", pwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then backFather opens the screen chosen by type.
        super.onBackPressed();
        backFather();
    }

    //返回到上一页面
    private void backFather() {
        // type 1 goes to phone login and type 2 to password login; any other value just finishes
        // this screen.
        if (type == 1) {
            Intent intent = new Intent(instance, LoginPhoneActivity.class);
            setSameIntentData(intent);//赋值跳转携带的数据
            startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(instance, LoginPwdActivity.class);
            setSameIntentData(intent);//赋值跳转携带的数据
            startActivity(intent);
        }
        finish();
    }

    /**
     * Posts the typed credentials to the quick-login endpoint off the main thread and reports the
     * result on the UI thread.
     */
    public class UserLoginAccountAsyTask extends AsyncTask<Void, Void, ResultCode> {

        private String account, pwd;

        public UserLoginAccountAsyTask(String account, String pwd) {
            this.account = account;
            this.pwd = pwd;
        }

        @Override
        protected ResultCode doInBackground(Void... params) {

            ResultCode code = null;
            try {
                // The request body is built from the typed account and password, a fixed device
                // value "2", and agent, device and game data from SDKAppService.
                JSONObject jsonStr = new JSONObject();
                jsonStr.put("username", account);
                jsonStr.put("password", pwd);
                jsonStr.put("device", "2");
                jsonStr.put("agent", SDKAppService.agentid);
                jsonStr.put("imeil", SDKAppService.dm.imeil);
                jsonStr.put("deviceinfo", SDKAppService.dm.deviceinfo);

                jsonStr.put("gameid", SDKAppService.gameid);
                LogUtil.getInstance(TAG).d("快递注册登录-----username = " + account);

                // A null result, or a JSONException while building the body, leaves code null,
                // which onPostExecute treats as a network failure.
                code = GetDataImpl.getInstance(LoginQuickActivity.this.instance)
                        .quickLogin(jsonStr.toString());

                if (code != null) {
                    LogUtil.getInstance(TAG).d("快递注册登录-----code = " + code.code);
                    LogUtil.getInstance(TAG).d("快递注册登录-----msg = " + code.message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return code;
        }

        @Override
        protected void onPostExecute(ResultCode code) {
            super.onPostExecute(code);
            try {
                // Any exception from dismissing the dialog is swallowed so the result handling
                // below still runs.
                DialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (code == null) {
                btn_login.setEnabled(true);
                ToastUtils.showToast(LoginQuickActivity.this.instance, Tip.NET_WORSE);
            } else {
                // On code 0 the first entry of yxfUserList is used for the follow-up login; the
                // button stays disabled on this path.
                if (code.code == 0) {

                    // Mode 3 is passed along with the launch extras; note that it is the
                    // activity's pwd field, not the typed password, that is forwarded as the last
                    // argument.
                    new LoginAccPwdAsyTask(code.yxfUserList.get(0).username, code.yxfUserList.get(0).password,
                            LoginQuickActivity.this.instance, 3, phone, ccode, acc, LoginQuickActivity.this.pwd).execute();

                } else {
                    btn_login.setEnabled(true);
                    // The server message is shown only while DialogUtil.flag is false.
                    if (!DialogUtil.flag) {
                        ToastUtils.showToast(LoginQuickActivity.this.instance, code.message);
                    }
                }
            }

        }

    }

    /**
     * 登录所需要的数据，快递注册登录初始化随机生成账号和密码。
     */
    public class QuickLoginAsyTask extends AsyncTask<Void, Void, ResultCode> {

        @Override
        protected ResultCode doInBackground(Void... params) {

            ResultCode code = null;
            try {
                // Calls quickAccountPwd with an empty argument; any exception is caught and yields
                // null.
                code = GetDataImpl.getInstance(LoginQuickActivity.this.instance)
                        .quickAccountPwd("");

                if (code != null) {
                    LogUtil.getInstance(TAG).d("获取随机生成账号密码-----code = " + code.code);
                    LogUtil.getInstance(TAG).d("获取随机生成账号密码-----msg = " + code.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return code;
        }

        @Override
        protected void onPostExecute(ResultCode code) {
            super.onPostExecute(code);
            try {
                DialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result shows the network toast and leaves both fields as they were.
            if (code == null) {
                ToastUtils.showToast(LoginQuickActivity.this.instance, Tip.NET_WORSE);
            } else {
                if (code.code == 0) {
                    // Setting both fields fires the watchers, so a generated pair that is longer
                    // than five characters on each side enables the login button.
                    et_account.setText(code.username);
                    et_pwd.setText(code.password);
                } else {
                    if (!DialogUtil.flag) {
                        ToastUtils.showToast(LoginQuickActivity.this.instance, code.message);
                    }
                }
            }
        }

    }
}
