/*
 * Full-screen popup for choosing a new avatar. Its two text views forward taps to
 * AvatarListener.tv_photo and tv_picture, and releasing a touch above the pop_layout panel closes
 * it. The constructor inflates the layout by name through MResource and wires the listeners. It
 * then sets full size, focusability, a translucent background and the animation style.
 */
package com.game.sdk.ui.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.domain.AvatarListener;
import com.game.sdk.util.MResource;

public class ModifyAvatarPopWin extends PopupWindow {

    private Context context;
    private AvatarListener mlistener;
    private View view;

    /**
     * The popup does not dismiss itself after either choice; closing after a pick is left to the
     * listener. Because it is focusable and has a background drawable, it receives key events such
     * as back.
     */
    public ModifyAvatarPopWin(Context mContext, AvatarListener listener) {
        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls rather than the layout's root parameters.
        view = LayoutInflater.from(mContext).inflate(MResource.getIdentifier(mContext, "layout", "yxf_pop_modify_avatar"), null);

        this.context = mContext;
        this.mlistener = listener;

        TextView tv_picture = (TextView) view.findViewById(MResource.getIdentifier(mContext, "id", "tv_picture"));
        TextView tv_photo = (TextView) view.findViewById(MResource.getIdentifier(mContext, "id", "tv_photo"));

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.tv_photo();
            }
        });
        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.tv_picture();
            }
        });

        // Returning true consumes the DOWN event that reaches the root view, which is what lets
        // the matching UP arrive here at all.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read on every touch, so it reflects the current layout. A
                // release whose y is above it, such as y 120 with top 400, dismisses the popup.
                int top = view.findViewById(MResource.getIdentifier(context, "id", "pop_layout")).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        ModifyAvatarPopWin.this.dismiss();
                    }
                }
                return true;
            }
        });

        //设置弹出窗体的View

        this.setContentView(view);
        //设置弹出窗体的高

        this.setHeight(LayoutParams.MATCH_PARENT);

        //设置弹出窗体的宽

        this.setWidth(LayoutParams.MATCH_PARENT);

        //设置弹出窗体可点击

        this.setFocusable(true);

        //实例化一个ColorDrawable颜色为半透明

        ColorDrawable dw = new ColorDrawable(0xb0000000);

        //设置弹出窗体的背景

        this.setBackgroundDrawable(dw);

        //设置弹出窗体动画效果

        this.setAnimationStyle(MResource.getIdentifier(context, "style", "SDKAnimation"));
    }
}
