/*
 * Shows an account-and-password login screen that fills its two fields from intent extras and then
 * from locally stored login records. It enables the login button only once both trimmed fields
 * hold more than five characters, and starts LoginAccPwdAsyTask to sign in. Two AsyncTasks read
 * the stored users off the main thread: one copies the last user into the fields, and the other
 * fills userList. That list backs a drop-down PopupWindow that userSelect builds once and then
 * reuses. userList is shared by the focus and text listeners, the click handler and PwAdapter, so
 * the arrow icon's visibility and the popup rows follow its size.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.db.impl.NewUserLoginInfodao;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.YxfUserInfo;
import com.game.sdk.ui.asyTask.LoginAccPwdAsyTask;
import com.game.sdk.ui.weight.MyMaxHeightListView;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.Tip;
import com.game.sdk.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that a single onClick handles all six clickable views wired in
 * initView, telling them apart by comparing view ids.
 */
public class LoginPwdActivity extends Activity implements View.OnClickListener {
        /**
         * Holds this activity so the anonymous listeners, tasks and adapter can use it as a
         * Context; it is set in onCreate before initView and initData use it.
         */
        private Activity instance;
        private static final String TAG = "-----LoginPhoneActivity-----";
        private EditText et_account, et_pwd;

        private ImageView iv_userselect, iv_del;
        private Button bt_forget, btn_login;

        private LinearLayout ll_phone_back, ll_quick_back;
        /**
         * Saved accounts that have both a non-empty username and password. It is filled once by
         * getSqliteUserList and shrunk by each row's delete button. PwAdapter reads it directly,
         * so every change must be followed by notifyDataSetChanged.
         */
        private List<YxfUserInfo> userList = new ArrayList<YxfUserInfo>();
        /**
         * Read from the launching intent in initData and never checked. They are passed unchanged
         * to the login task and forwarded by setSameIntentData, and are null when the extra is
         * absent.
         */
        private String phone, code;
        private SharedPreferences sp;
        private RelativeLayout rl_username;

        /**
         * Both the adapter and the popup below are created lazily on the first userSelect call and
         * reused afterwards.
         */
        private PwAdapter pw_adapter;
        private PopupWindow pw_select_user;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Locks the screen to the orientation chosen by the SDK manager, while still
                // letting the sensor flip between the two landscape or the two portrait
                // directions.
                if (YXFSDKManager.getInstance(this).isLandscape()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                // The layout and every view id in this class are looked up by type and name
                // through MResource rather than through generated R constants.
                setContentView(MResource.getIdentifier(this, "layout", "yxf_activity_login_pwd"));
                instance = this;
                YXFSDKManager.getInstance(instance).getWindow(instance, 20);
                // initView must run before initData. initData sets text on the fields, and only
                // with the watchers from listenEditext already installed does that text set the
                // login button's state.
                initView();
                initData();
        }

        private void initView() {
                et_account = (EditText) findViewById(MResource.getIdentifier(instance, "id", "et_account"));
                et_pwd = (EditText) findViewById(MResource.getIdentifier(instance, "id", "et_pwd"));
                iv_userselect = (ImageView) findViewById(MResource
                        .getIdentifier(instance, "id", "iv_userselect"));
                iv_del = (ImageView) findViewById(MResource.getIdentifier(instance, "id", "iv_del"));
                bt_forget = (Button) findViewById(MResource.getIdentifier(instance, "id", "bt_forget"));
                btn_login = (Button) findViewById(MResource.getIdentifier(instance, "id", "btn_login"));
                ll_phone_back = (LinearLayout) findViewById(MResource
                        .getIdentifier(instance, "id", "ll_phone_back"));
                ll_quick_back = (LinearLayout) findViewById(MResource
                        .getIdentifier(instance, "id", "ll_quick_back"));
                rl_username = (RelativeLayout) findViewById(MResource.getIdentifier(instance, "id", "rl_username"));
                // All six clickable views share this activity's onClick.
                iv_userselect.setOnClickListener(this);
                iv_del.setOnClickListener(this);
                bt_forget.setOnClickListener(this);
                btn_login.setOnClickListener(this);
                ll_phone_back.setOnClickListener(this);
                ll_quick_back.setOnClickListener(this);
                listenEditext();
        }

        private void initData() {
                sp = instance.getSharedPreferences("config", Context.MODE_PRIVATE);
                phone = getIntent().getStringExtra("phone");
                code = getIntent().getStringExtra("code");

                String acc = getIntent().getStringExtra("acc");
                String pwd = getIntent().getStringExtra("pwd");
                // Setting text fires both watchers, so an account and a password of more than five
                // characters each leave the login button enabled. A null extra shows as an empty
                // field.
                et_account.setText(acc);
                et_pwd.setText(pwd);
                // Both reads run as AsyncTasks, so their results arrive after onCreate returns. A
                // usable last-user record then replaces the acc and pwd extras just set.
                getSqliteUser();
                getSqliteUserList();
        }

        /**
         * 监听输入框
         */
        private void listenEditext() {
                // Gaining focus with text shows the clear button in place of the arrow, while
                // gaining focus on an empty field changes nothing. Losing focus hides the clear
                // button and brings back the arrow, but only when saved accounts exist.
                et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                        if (!"".equals(et_account.getText().toString().trim())) {
                                                iv_del.setVisibility(View.VISIBLE);
                                                iv_userselect.setVisibility(View.INVISIBLE);
                                        }
                                } else {
                                        iv_del.setVisibility(View.INVISIBLE);
                                        if (userList.size() > 0) {
                                                iv_userselect.setVisibility(View.VISIBLE);
                                        }
                                }
                        }
                });

                // Runs on every change to the account text, including the programmatic setText
                // calls in initData, the popup item click and the clear actions.
                et_account.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // This emptiness test is on the untrimmed text. A value of only
                                // spaces takes this branch and shows the icons for a non-empty
                                // field, yet its trimmed length of 0 still leaves login disabled
                                // below.
                                if (!"".equals(s.toString())) {
                                        if (et_account.isFocused()) {
                                                iv_del.setVisibility(View.VISIBLE);
                                                iv_userselect.setVisibility(View.INVISIBLE);
                                        } else {
                                                iv_del.setVisibility(View.INVISIBLE);
                                                if (userList.size() > 0) {
                                                        iv_userselect.setVisibility(View.VISIBLE);
                                                }
                                        }
                                        // Both trimmed values must be longer than five characters.
                                        // For example, account "player1" (7) with password
                                        // "abc123" (6) enables login, while password "abc12" (5)
                                        // keeps it disabled.
                                        if (!"".equals(et_pwd.getText().toString().trim())
                                                && et_pwd.getText().toString().trim().length() > 5
                                                && s.toString().trim().length() > 5) {
                                                sameStepRed();
                                        } else {
                                                sameStep();
                                        }
                                } else {
                                        // With an empty account the clear button is hidden, the
                                        // arrow returns if saved accounts exist, and login is
                                        // always disabled.
                                        iv_del.setVisibility(View.INVISIBLE);
                                        if (userList.size() > 0) {
                                                iv_userselect.setVisibility(View.VISIBLE);
                                        }
                                        sameStep();
                                }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                });
                // Applies the same rule as the account watcher, but from the password side, so
                // whichever field changes last decides the button state. Unlike the account
                // watcher, it never touches the icons.
                et_pwd.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (!"".equals(s.toString().trim())
                                        && !"".equals(et_account.getText().toString().trim())
                                        && s.toString().trim().length() > 5
                                        && et_account.getText().toString().trim().length() > 5) {
                                        sameStepRed();
                                } else {
                                        sameStep();
                                }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                });
        }

        /**
         * 能够点击登录
         */
        private void sameStepRed() {
                // Gives the login button its active background and text colour and enables it;
                // sameStep below does the exact reverse. These two methods are the only code here
                // that changes btn_login's enabled state.
                btn_login.setBackgroundResource(MResource.getIdentifier(
                        instance, "drawable", "yxf_lin_shape_red"));
                btn_login.setTextColor(Color.parseColor("#35280B"));
                btn_login.setEnabled(true);
        }

        /**
         * 不能点击登录
         */
        private void sameStep() {
                btn_login.setBackgroundResource(MResource.getIdentifier(
                        instance, "drawable", "yxf_bt_in_gray"));
                btn_login.setTextColor(Color.parseColor("#FFFFFF"));
                btn_login.setEnabled(false);
        }

        @Override
        public void onClick(View v) {
                // Each branch compares the clicked view's id with an id looked up by name,
                // repeating the lookup on every click.
                if (v.getId() == MResource.getIdentifier(instance, "id", "iv_del")) {
                        // 清空账号和密码
                        et_account.setText("");
                        // Clearing both fields fires the watchers, which hide the clear button and
                        // disable login.
                        et_pwd.setText("");
                } else if (v.getId() == MResource.getIdentifier(instance, "id", "iv_userselect")) {
                        // 选择已保存的账号
                        if (userList.size() > 0) {
                                // 隐藏键盘
                                InputMethodManager imm = (InputMethodManager) instance
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Flags 0 hides the keyboard whether it was opened explicitly or
                                // implicitly, and the drop-down then opens with the keyboard
                                // closed.
                                imm.hideSoftInputFromWindow(et_account.getWindowToken(), 0); // 强制隐藏键盘
                                imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0); // 强制隐藏键盘
                                // Highlights the username row while the drop-down is open; the
                                // popup's dismiss listener restores the normal background.
                                rl_username.setBackgroundResource(MResource.getIdentifier(
                                        instance, "drawable", "yxf_bg_in_edt_whi_yel"));
                                userSelect();
                        }
                } else if (v.getId() == MResource.getIdentifier(instance, "id", "bt_forget")) {
                        // The counter is increased before the network check, so a tap counts even
                        // when no screen opens.
                        SDKAppService.click_clickforgetPass++;
                        // Without a connection the user only sees a toast and stays here.
                        // Otherwise this activity finishes right after starting the next one, as
                        // on the other two navigation routes.
                        if (!NetworkImpl.isNetWorkConneted(instance)) {
                                ToastUtils.showToast(this, Tip.NET_WORSE);
                        } else {
                                Intent intent = new Intent(instance, ForgetChoseActivity.class);
                                startActivity(intent);
                                finish();
                        }
                } else if (v.getId() == MResource.getIdentifier(instance, "id", "ll_phone_back")) {
                        // 手机号登录
                        if (!NetworkImpl.isNetWorkConneted(instance)) {
                                ToastUtils.showToast(this, Tip.NET_WORSE);
                        } else {
                                Intent intent = new Intent(instance, LoginPhoneActivity.class);
                                setSameIntentData(intent);
                                startActivity(intent);
                                finish();
                        }
                } else if (v.getId() == MResource.getIdentifier(instance, "id", "ll_quick_back")) {
                        // 注册
                        SDKAppService.click_register++;
                        if (!NetworkImpl.isNetWorkConneted(instance)) {
                                ToastUtils.showToast(this, Tip.NET_WORSE);
                        } else {
                                Intent intent = new Intent(instance, LoginQuickActivity.class);
                                // The "type" extra is set to 2 only on this route; nothing in this
                                // class reads it.
                                intent.putExtra("type", 2);
                                setSameIntentData(intent);
                                startActivity(intent);
                                finish();
                        }
                } else if (v.getId() == MResource.getIdentifier(instance, "id", "btn_login")) {
                        // 登陆按钮
                        SDKAppService.click_loginPassAndName++;
                        // Both values are trimmed, so a field of only spaces counts as empty; it
                        // gets the matching toast, and focus moves to that field.
                        String account = et_account.getText().toString().trim();
                        if (TextUtils.isEmpty(account)) {
                                ToastUtils.showToast(this, Tip.USERNAME_EMPTY);
                                et_account.requestFocus();
                        } else {
                                String pwd = et_pwd.getText().toString().trim();
                                if (TextUtils.isEmpty(pwd)) {
                                        ToastUtils.showToast(this, Tip.PASSWORD_EMPTY);
                                        et_pwd.requestFocus();
                                } else {
                                        // Shows the progress dialog, then hands the login to
                                        // LoginAccPwdAsyTask with this activity, the constant 2,
                                        // phone and code. Account and password each appear twice
                                        // in its argument list.
                                        DialogUtil.showDialog(instance, "正在登录...");
                                        new LoginAccPwdAsyTask(account, pwd,
                                                instance, 2, this.phone, this.code, account,
                                                pwd).execute();
                                }
                        }
                }
        }

        /**
         * 携带参数跳转
         */
        private void setSameIntentData(Intent intent) {
                // Uses the same four extra keys that initData reads, with the field contents
                // trimmed, so a screen built like this one can refill its fields from them.
                intent.putExtra("phone", this.phone);
                intent.putExtra("code", this.code);
                intent.putExtra("acc", et_account.getText().toString().trim());
                intent.putExtra("pwd", et_pwd.getText().toString().trim());
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
        }

        @Override
        public void onBackPressed() {
                // Reports the back press as a LoginErrorMsg with code 1 through the static
                // loginListener on LoginPhoneActivity. That field must be set before Back is
                // pressed, or this call throws a NullPointerException.
                super.onBackPressed();
                LoginErrorMsg errorMsg = new LoginErrorMsg(1, "点击了返回键");
                LoginPhoneActivity.loginListener.loginError(errorMsg);
                finish();
        }

        /**
         * 获得本地数据库中最后登录的用户
         */
        private void getSqliteUser() {
                //获取SQLite最后一条数据
                new AsyncTask<Void, Void, YxfUserInfo>() {
                        @Override
                        protected YxfUserInfo doInBackground(Void... params) {
                                // The database read runs on a background thread. Any exception is
                                // printed and yields null, which onPostExecute ignores.
                                YxfUserInfo ui = null;
                                try {
                                        ui = NewUserLoginInfodao.getInstance(
                                                instance).getUserInfoLast();
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                                return ui;
                        }

                        @Override
                        protected void onPostExecute(YxfUserInfo result) {
                                if (result != null) {
                                        // Only a record with both a username and a password fills
                                        // the fields. Because it arrives after initData returns,
                                        // it overwrites any acc and pwd that came from the intent.
                                        if (!TextUtils.isEmpty(result.username)
                                                && !TextUtils.isEmpty(result.password)) {
                                                et_account.setText(result.username);
                                                et_pwd.setText(result.password);
                                                LogUtil.getInstance(TAG).d("是否快速登录 = " + SDKAppService.isAutomatic);
                                                if (SDKAppService.isAutomatic) {
                                                }
                                        }
                                }
                                super.onPostExecute(result);
                        }
                }.execute();
        }

        /**
         * 获得多用户
         */
        private void getSqliteUserList() {
                new AsyncTask<Void, Void, List<YxfUserInfo>>() {
                        @Override
                        protected List<YxfUserInfo> doInBackground(Void... params) {
                                // Any read failure is printed and returns null, which leaves
                                // userList untouched.
                                List<YxfUserInfo> ui = null;
                                try {
                                        ui = NewUserLoginInfodao.getInstance(
                                                instance).getUserLoginInfo();
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                                return ui;
                        }

                        @Override
                        protected void onPostExecute(List<YxfUserInfo> result) {
                                if (result != null) {
                                        if (result.size() > 0) {
                                                // Copies every record that has a non-empty username
                                                // and password into a new YxfUserInfo, field by
                                                // field. Records missing either are skipped: three
                                                // stored users, one of them with a blank password,
                                                // give a list of two.
                                                for (int i = 0; i < result.size(); i++) {
                                                        if (!TextUtils.isEmpty(result.get(
                                                                i).username)
                                                                && !TextUtils.isEmpty(result
                                                                .get(i).password)) {
                                                                YxfUserInfo ulinfo = new YxfUserInfo();
                                                                ulinfo.uid = result
                                                                        .get(i).uid;
                                                                ulinfo.memkey = result
                                                                        .get(i).memkey;
                                                                ulinfo.nickname = result
                                                                        .get(i).nickname;
                                                                ulinfo.flag = result
                                                                        .get(i).flag;
                                                                ulinfo.mobile = result
                                                                        .get(i).mobile;
                                                                ulinfo.username = result
                                                                        .get(i).username;
                                                                ulinfo.password = result
                                                                        .get(i).password;
                                                                // Appends to userList rather than replacing it; each
                                                                // onCreate runs this task once on a fresh list.
                                                                userList.add(ulinfo);
                                                        }
                                                }
                                                // The arrow appears only when at least one usable
                                                // account was loaded; the focus and text listeners
                                                // hide or restore it afterwards.
                                                if (userList.size() > 0) {
                                                        iv_userselect.setVisibility(View.VISIBLE);
                                                }
                                        }
                                }

                                super.onPostExecute(result);
                        }
                }.execute();
        }

        /**
         * 弹出用户菜单
         */
        private void userSelect() {
                if (pw_adapter == null) {
                        pw_adapter = new PwAdapter();
                }

                // The popup takes the account field's width at the first call. Since the popup is
                // built only once, a later change in that width does not resize it.
                int pwidth = et_account.getWidth();
                int pheight = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (pw_select_user == null) {
                        View view = LayoutInflater.from(instance).inflate(
                                MResource.getIdentifier(instance, "layout", "yxf_edit_list"), null);
                        MyMaxHeightListView lv_pw = (MyMaxHeightListView) view
                                .findViewById(MResource.getIdentifier(instance, "id", "lv_pw"));
                        // Passes 120 dp, converted to pixels by DimensionUtil, to the list's
                        // setListViewHeight.
                        lv_pw.setListViewHeight(DimensionUtil.dip2px(
                                instance, 120));

                        lv_pw.setCacheColorHint(0);
                        lv_pw.setAdapter(pw_adapter);
                        lv_pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                // Dismisses the popup first, which fires onDismiss to reset the
                                // arrow and the row background. It then copies the chosen
                                // account's saved name and password into the fields, which fires
                                // both watchers.
                                @Override
                                public void onItemClick(AdapterView<?> adapterview,
                                                        View view, int position,
                                                        long row) {
                                        pw_select_user.dismiss();
                                        String username = userList.get(position).username;
                                        String password = userList.get(position).password;
                                        et_account.setText(username);
                                        et_pwd.setText(password);
                                }
                        });

                        // The true flag makes the popup focusable, so it receives key events and
                        // outside taps while it is shown.
                        pw_select_user = new PopupWindow(view, pwidth, pheight, true);
                        // A non-null background, here fully transparent, is what lets a focusable
                        // popup close on an outside touch or Back on older Android versions.
                        pw_select_user.setBackgroundDrawable(new ColorDrawable(
                                0));
                        pw_select_user.setContentView(view);
                        pw_select_user
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                                        @Override
                                        public void onDismiss() {
                                                iv_userselect.setImageResource(MResource.getIdentifier(
                                                        instance,
                                                        "drawable", "yxf_down_arrow"));
                                                rl_username
                                                        .setBackgroundResource(MResource.getIdentifier(
                                                                instance,
                                                                "drawable",
                                                                "yxf_bt_in_edt_whi"));
                                        }
                                });
                } else {
                        // Once the popup exists, only the rows are refreshed, since userList may
                        // have changed since the last time it was shown.
                        pw_adapter.notifyDataSetChanged();
                }
                // Anchors the popup under the account field, shifted up 6 pixels. The arrow
                // switches to its up image until the dismiss listener swaps it back.
                pw_select_user.showAsDropDown(et_account, 0, -6);
                iv_userselect.setImageResource(MResource.getIdentifier(
                        instance, "drawable", "yxf_down_up"));

        }

        /**
         * Shows userList by index, one username per row with a delete button. Item ids are plain
         * positions, so they shift whenever a row is deleted.
         */
        private class PwAdapter extends BaseAdapter {

                @Override
                public int getCount() {
                        return userList.size();
                }

                @Override
                public Object getItem(int position) {
                        return userList.get(position);
                }

                @Override
                public long getItemId(int position) {
                        return position;
                }

                private ImageView iv_delete;

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                        // Reuses convertView when one is offered, but still looks up both child
                        // views on every call.
                        if (convertView == null) {
                                convertView = LayoutInflater.from(instance).inflate(
                                        MResource.getIdentifier(instance,
                                                "layout", "yxf_edit_list_item"),
                                        null);
                        }
                        TextView tv = (TextView) convertView
                                .findViewById(MResource.getIdentifier(instance,
                                        "id", "tv_username"));
                        iv_delete = (ImageView) convertView.findViewById(MResource
                                .getIdentifier(instance, "id", "ib_delete"));
                        // A new listener is attached on each bind and keeps that bind's position.
                        // If the deleted account is the one shown in the field, both fields are
                        // cleared first. The row is then deleted from the database by username and
                        // removed from userList, and the list refreshes.
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if (et_account.getText().toString()
                                                .trim().equals(userList.get(position).username)) {
                                                et_account.setText("");
                                                et_pwd.setText("");
                                        }
                                        NewUserLoginInfodao.getInstance(instance)
                                                .deleteUserLoginByName(
                                                        userList
                                                                .get(position).username);
                                        userList.remove(position);
                                        if (pw_adapter != null) {
                                                pw_adapter.notifyDataSetChanged();
                                        }
                                        // With no accounts left, the arrow is hidden and the popup
                                        // dismissed, and the dismiss listener resets the arrow
                                        // image and the row background.
                                        if (userList.size() <= 0) {
                                                iv_userselect.setVisibility(View.INVISIBLE);
                                                pw_select_user.dismiss();
                                        }
                                }
                        });
                        tv.setText(userList.get(position).username);
                        return convertView;
                }
        }
}
