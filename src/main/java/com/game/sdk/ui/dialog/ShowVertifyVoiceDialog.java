/*
 * Asks the user to confirm that a verification code should be sent by voice, and calls yesVoice on
 * the supplied SendVerifyListener only when they accept. Construction and onCreate follow the same
 * pattern as the SMS/voice chooser: names are resolved through MResource, the window is sized from
 * the previous Activity and centered, and shut decides whether outside touches can close it.
 * Declining only dismisses the dialog and does not notify the listener.
 */
package com.game.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.game.sdk.domain.SendVerifyListener;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

public class ShowVertifyVoiceDialog extends Dialog {

    /**
     * LOG标识
     */
    private static final String TAG = "-----ShowVertifyVoiceDialog-----";

    Button btn_no,btn_yes;

    /**
     * 0不可点点外部关闭 1可点点外部关闭
     */
    public int shut = 0;
    /**
     * 上下文
     */
    Context mContext;

    /**
     * 上一个页面的Activity
     */
    Activity mAcontext;

    SendVerifyListener sendVerifyListener;

    /**
     * Leaves shut at 0 and leaves mAcontext and sendVerifyListener unset; the five-argument
     * constructor is the one that supplies them.
     */
    public ShowVertifyVoiceDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public ShowVertifyVoiceDialog(@NonNull Context context, @StyleRes int theme,int mshut,Activity acontext,SendVerifyListener sendVerifyListener) {
        super(context, theme);
        mContext = context;
        shut =mshut;
        mAcontext = acontext;
        this.sendVerifyListener=sendVerifyListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView, so both buttons stay unresolved and no click
        // handling is set up.
        if (mContext == null) {
            LogUtil.getInstance(TAG).d("onCreate" + TAG + "========= ");
            return;
        }
        setContentView(MResource.getIdentifier(mContext, "layout", "yxf_dialog_vertify_voice"));

        // shut 0 blocks cancellation by outside touch; 1 keeps the Dialog default, which allows
        // it.
        if (shut == 0) {
            setCanceledOnTouchOutside(false);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DimensionUtil.getWidth(mAcontext);
        lp.height = DimensionUtil.getHeight(mAcontext); //初始化高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        btn_no = (Button) findViewById(MResource.getIdentifier(mContext, "id", "btn_no"));
        btn_yes = (Button) findViewById(MResource.getIdentifier(mContext, "id", "btn_yes"));

        // 确认语音验证点击事件
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first, then dismiss, so the dialog is still showing during the
                // callback.
                sendVerifyListener.yesVoice();
                dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });


    }
}
