/*
 * Shows a "login expired" dialog at most once while the flag stays set, then sends the user home
 * and ends the process; builds MD5 payment signatures; and checks the SDKAppService click
 * counters. LoginOutDialog(Activity) tests and sets the static isExit flag, posts to the UI
 * thread, and hands a listener to the two-argument overload, which builds and shows the dialog.
 * That listener calls goHome, which starts the home screen and calls System.exit. sign fills a map
 * with fixed keys and passes it to signParamsByMD5, which sorts, joins, appends the secret and
 * hashes through Md5Util.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.SDKAppService;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class JSUtils {
    private static final String TAG = "JSUtils";

    //登录失效弹窗提示，只弹出一次
    public static void LoginOutDialog(final Activity activity) {
        if (activity != null) {
            if (!isExit) {
                // The flag is set before the dialog is posted, so repeat calls made while it is
                // queued or showing return early.
                isExit = true;
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoginOutDialog(activity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!activity.isFinishing()) {
                                    goHome(activity);
                                    activity.finish();
                                }

                            }
                        });

                    }
                });
            }
        }

    }

    /**
     * Nothing in this class clears it; once true, later LoginOutDialog(Activity) calls do nothing.
     */
    public static boolean isExit = false;
    /**
     * Must run on the UI thread because it creates and shows a Dialog; resources are found by
     * name, so a renamed layout, id or style breaks the lookup.
     */
    public static void LoginOutDialog(final Activity acontext, final View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(acontext, MResource.getIdentifier(acontext, "style", "YXFcustomDialog"));
        View gift_view = LayoutInflater.from(acontext).inflate(MResource.getIdentifier(acontext, "layout", "yxf_float_tip_hide_dialog"), null);
        Button btn_cancel = (Button) gift_view.findViewById(MResource.getIdentifier(acontext, "id", "btn_cancel"));
        View no_tips = gift_view.findViewById(MResource.getIdentifier(acontext, "id", "tv_tip_none"));
        if (no_tips != null) {
            no_tips.setVisibility(View.GONE);
        }

        TextView tv_tip_title = (TextView) gift_view.findViewById(MResource.getIdentifier(acontext, "id", "tv_tip_title"));
        tv_tip_title.setText("登陆失效");

        TextView tv_tip_content = (TextView) gift_view.findViewById(MResource.getIdentifier(acontext, "id", "tv_tip_content"));

        tv_tip_content.setText("请退出游戏重新登陆");

        // This looks up the same id as btn_cancel, so the text and the click listener go on the
        // same button.
        Button btn = (Button) gift_view.findViewById(MResource.getIdentifier(acontext, "id", "btn_cancel"));
        btn.setText("我知道了");

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it is already gone if the
                // listener ends the process.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }

            }
        });

        // With both flags off, neither the back key nor a touch outside closes the dialog; the
        // button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(gift_view);
        dialog.show();
    }


    /**
     * Starts the home screen as a new task, then System.exit(0) terminates the process, so this
     * call does not return normally; a null activity makes it a no-op.
     */
    public static void goHome(Activity m_activity) {
        if (m_activity != null) {

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_activity.startActivity(i);
        System.exit(0);

        }
    }

    //按参数生成MD5签名
    public static String sign(String uid, String roleId, String money, String attach, String serverId, String signKey) {
        // Keys sort to attach, money, roleId, serverId, uId before joining, so the order of these
        // puts does not matter; a null value is appended as the text null.
        Map<String, Object> signParam = new HashMap<>();
        signParam.put("uId", uid);
        signParam.put("roleId", roleId);
        signParam.put("money", money);
        signParam.put("serverId", serverId);
        signParam.put("attach", attach);

        return JSUtils.signParamsByMD5(signParam, signKey);
    }

    /**
     * Example: {b=2, a=1} with key K gives "a=1&b=2&K", which is then hashed; the secret follows
     * the trailing ampersand. A null or empty map throws RuntimeException, and a null secretKey
     * makes concat throw NullPointerException.
     */
    public static String signParamsByMD5(Map<String, Object> params, String secretKey) {
        if (params == null || params.isEmpty()) {
            throw new RuntimeException("params can't be empty");
        }
        // String.compareTo is case-sensitive, so uppercase keys sort before lowercase ones, as in
        // "Z" before "a".
        Map<String, Object> result = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        result.putAll(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            String name = entry.getKey();
            Object value = entry.getValue();
            sb.append(name).append("=");
            sb.append(value).append("&");
        }
        String unsignedContent = sb.toString().concat(secretKey);
        return md5(unsignedContent);
    }

    private static String md5(String text) {
        return Md5Util.md5(text);
    }

    public static boolean checkDataCanUpdate() {
        Log.d(TAG, "checkDataCanUpdate() called");
        boolean can = false;
        // The nineteen counters are read once into locals, so the result reflects a single
        // snapshot of the static fields.
        int click_packages = SDKAppService.click_packages;
        int click_pay = SDKAppService.click_pay;
        int click_floatball = SDKAppService.click_floatball;
        int click_account = SDKAppService.click_account;
        int click_message = SDKAppService.click_message;
        int click_strategy = SDKAppService.click_strategy;
        int click_service = SDKAppService.click_service;
        int click_loginMbile = SDKAppService.click_loginMbile;
        int click_loginPassAndName = SDKAppService.click_loginPassAndName;
        int click_register = SDKAppService.click_register;
        int click_clickforgetPass = SDKAppService.click_clickforgetPass;
        int click_forgetPass = SDKAppService.click_forgetPass;
        int click_forgetName = SDKAppService.click_forgetName;
        int click_forgetPassAndName = SDKAppService.click_forgetPassAndName;
        int click_inputName = SDKAppService.click_inputName;
        int click_findByMobile = SDKAppService.click_findByMobile;
        int click_submitMobile = SDKAppService.click_submitMobile;
        int click_findByEmail = SDKAppService.click_findByEmail;
        int click_submitEmail = SDKAppService.click_submitEmail;

        // Each line only ever sets can to true, so the result is true if any counter is above zero
        // and false when all are zero or negative.
        can = isPositive(click_packages) ? true : can;
        can = isPositive(click_pay) ? true : can;
        can = isPositive(click_floatball) ? true : can;
        can = isPositive(click_account) ? true : can;
        can = isPositive(click_message) ? true : can;
        can = isPositive(click_strategy) ? true : can;
        can = isPositive(click_service) ? true : can;
        can = isPositive(click_loginMbile) ? true : can;
        can = isPositive(click_loginPassAndName) ? true : can;
        can = isPositive(click_register) ? true : can;
        can = isPositive(click_clickforgetPass) ? true : can;
        can = isPositive(click_forgetPass) ? true : can;
        can = isPositive(click_forgetName) ? true : can;
        can = isPositive(click_forgetPassAndName) ? true : can;
        can = isPositive(click_inputName) ? true : can;
        can = isPositive(click_findByMobile) ? true : can;
        can = isPositive(click_submitMobile) ? true : can;
        can = isPositive(click_findByEmail) ? true : can;
        can = isPositive(click_submitEmail) ? true : can;
        return can;
    }

    public static boolean isPositive(int i) {
        // Zero and negative counts both count as no data.
        return i > 0;
    }


}
