/*
 * Builds a RoleInfo from six text fields and reports it through YXFSDKManager.getRoleInfo; which
 * of five buttons was pressed picks the type value, 1 to 5. Each click clears a shared TextView
 * and then writes the parameters being sent into it. The static setInfo methods append results to
 * that same view. RoleListener only logs success or error. Because the view is static, setInfo
 * needs no activity reference and does nothing while it is null.
 */
package com.game.sdk.ui.mainUI;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RoleResult;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

public class GetInfoActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "-----GetInfoActivity-----";
	private Activity instance;
	private Button one, two, three, four,five;
	/**
	 * Static so that the static setInfo methods can reach it; it keeps pointing at the view of the
	 * last activity to run onCreate.
	 */
	private static TextView text;
	private EditText role_name, vip, level, service_name, service_id, roleid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 判断当前手机横竖屏状态
		if (YXFSDKManager.getInstance(this).isLandscape()) {
			// 设置为横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			// 设置为竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		setContentView(MResource.getIdentifier(this, "layout", "yxf_activity_getinfo"));
		instance = this;

		one = (Button) findViewById(MResource.getIdentifier(instance, "id", "one"));
		two = (Button) findViewById(MResource.getIdentifier(instance, "id", "two"));
		three = (Button) findViewById(MResource.getIdentifier(instance, "id", "three"));
		four = (Button) findViewById(MResource.getIdentifier(instance, "id", "four"));
		five = (Button) findViewById(MResource.getIdentifier(instance, "id", "five"));
		role_name = (EditText) findViewById(MResource.getIdentifier(instance, "id", "role_name"));
		level = (EditText) findViewById(MResource.getIdentifier(instance, "id", "level"));
		service_id = (EditText) findViewById(MResource.getIdentifier(instance, "id", "service_id"));
		service_name = (EditText) findViewById(MResource.getIdentifier(instance, "id", "service_name"));
		vip = (EditText) findViewById(MResource.getIdentifier(instance, "id", "vip"));
		roleid = (EditText) findViewById(MResource.getIdentifier(instance, "id", "roleid"));
		text = (TextView) findViewById(MResource.getIdentifier(instance, "id", "info"));

		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);

	}

	/**
	 * 获取用户信息回调类
	 * 
	 */
	public class RoleListener implements onRoleListener {

		@Override
		public void onSuccess(RolecallBack rolecallBack) {
			LogUtil.getInstance(TAG).d("提交用户信息成功" + rolecallBack.toString());

		}

		@Override
		public void onError(RolecallBack rolecallBack) {
			LogUtil.getInstance(TAG).d("提交用户信息失败" + rolecallBack.toString());

		}
	}

	// 提交用户信息
	@Override
	public void onClick(View v) {
		 // Clearing first keeps output from earlier submissions out; the parameter dump written
		 // below then gives setInfo text to append to.
		 text.setText("");
		// 此处 所填写的信息应放到游戏角色里面
		RoleInfo role = new RoleInfo();
		role.setRoleName(role_name.getText().toString());// 角色名称
		role.setRoleVIP(vip.getText().toString());// 角色VIP等级
		role.setRoleLevel(level.getText().toString());// 角色等级
		role.setServerID(service_id.getText().toString());// 伺服器ID
		role.setServerName(service_name.getText().toString());// 伺服器名字
		role.setRoleID(roleid.getText().toString());

		text.setText("传递参数 = \n" + role.toString());

		/**************************************************************
		 * 此处的回调监听仅仅是回调上报情况，业务中不处理
		 *************************************************************/
		if (one != null && one.getId() == v.getId()) {
			// The button ids are fixed integers passed as the third argument. Each check is
			// separate, so only the button that matches the clicked view sends, each time with a
			// new RoleListener.
			YXFSDKManager.getInstance(instance).getRoleInfo(instance, role, 1,
					new RoleListener());

		}
		if (two != null && two.getId() == v.getId()) {
			YXFSDKManager.getInstance(instance).getRoleInfo(instance, role, 2,
					new RoleListener());
		}
		if (three != null && three.getId() == v.getId()) {
			YXFSDKManager.getInstance(instance).getRoleInfo(instance, role, 3,
					new RoleListener());
		}
		if (four != null && four.getId() == v.getId()) {
			YXFSDKManager.getInstance(instance).getRoleInfo(instance, role, 4,
					new RoleListener());
		}
		if (five != null && five.getId() == v.getId()) {
			YXFSDKManager.getInstance(instance).getRoleInfo(instance, role, 5,
					new RoleListener());
		}
	}

	/**
	 * The result is appended only when the view already has text. If it is empty, info stays ""
	 * and the view is left empty rather than showing the result alone.
	 */
	public static void setInfo(RoleResult result) {
		String info = "";
		if (text != null) {
			if (!TextUtils.isEmpty(text.getText().toString())) {
				info = text.getText().toString() + "\n返回结果 = \n"
						+ result.toString();
			}
			text.setText(info);
		}

		
	}

	/**
	 * Same rule as above: the string goes on a new line after the existing text, and is dropped if
	 * the view is empty.
	 */
	public static void setInfo(String str) {
		String info = "";
		if (text != null) {
			if (!TextUtils.isEmpty(text.getText().toString())) {
				info = text.getText().toString() + "\n" + str;
			}
			text.setText(info);
		}

		
	}

}
