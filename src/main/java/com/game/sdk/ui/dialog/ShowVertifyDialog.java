/*
 * Lets the user choose whether a verification code is sent by SMS or by voice, and reports the
 * choice to the SendVerifyListener given at construction. The five-argument constructor stores the
 * context, the outside-touch flag, the previous Activity and the listener. onCreate then inflates
 * the layout by name through MResource, sizes and centers the window from that Activity, and wires
 * three views. Each button calls the listener and then dismisses the dialog, while the close icon
 * only dismisses, so the listener hears nothing when the user leaves that way.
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
import android.widget.ImageView;

import com.game.sdk.domain.SendVerifyListener;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

public class ShowVertifyDialog extends Dialog {

    /**
     * LOG标识
     */
    private static final String TAG = "-----ShowVertifyDialog-----";

    /**
     * Resolved by resource name in onCreate, so these stay null until the dialog is first created.
     */
    Button btn_sms, btn_voice;

    ImageView iv_cancel;
    /**
     * 上下文
     */
    Context mContext;

    /**
     * 0不可点点外部关闭 1可点点外部关闭
     */
    public int shut = 0;

    /**
     * 上一个页面的Activity
     */
    Activity mAcontext;

    /**
     * Receives clickSms or clickVoice; only the five-argument constructor sets it.
     */
    SendVerifyListener sendVerifyListener;

    public ShowVertifyDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * theme is a style resource for the window, mshut uses the same 0/1 meaning as shut, and
     * acontext is the Activity whose dimensions size the window.
     */
    public ShowVertifyDialog(@NonNull Context context, @StyleRes int theme,int mshut,Activity acontext,SendVerifyListener sendVerifyListener) {
        super(context, theme);
        mContext = context;
        shut =mshut;
        mAcontext = acontext;
        this.sendVerifyListener=sendVerifyListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a context the layout and view ids cannot be resolved, so the dialog is left with
        // no content view and no listeners.
        if (mContext == null) {
            LogUtil.getInstance(TAG).d("onCreate" + TAG + "========= ");
            return;
        }
        setContentView(MResource.getIdentifier(mContext, "layout", "yxf_dialog_vertify"));

        // Any value other than 0 keeps the Dialog default, so touches outside still cancel it.
        if (shut == 0) {
            setCanceledOnTouchOutside(false);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height come from the caller's Activity rather than mContext, so the dialog
        // follows that screen's measurements.
        lp.width = DimensionUtil.getWidth(mAcontext);
        lp.height = DimensionUtil.getHeight(mAcontext); //初始化高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        btn_sms = (Button) findViewById(MResource.getIdentifier(mContext, "id", "btn_sms"));
        btn_voice = (Button) findViewById(MResource.getIdentifier(mContext, "id", "btn_voice"));
        iv_cancel = (ImageView) findViewById(MResource.getIdentifier(mContext, "id", "iv_cancel"));

        // 选中短信点击事件
        btn_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so the dialog is still showing during the
                // callback.
                sendVerifyListener.clickSms();
                dismiss();
            }
        });

        btn_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyListener.clickVoice();
                dismiss();

            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
