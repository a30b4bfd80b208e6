/*
 * Inflates a hide-tip layout into this LinearLayout and sizes its two containers. The outer
 * container spans the full width and wraps its content. The inner one is centred horizontally,
 * with its width and a 90-unit height both passed through DimensionUtil.dip2px. The inner
 * container's resulting width and height are copied into the static width and height fields, so
 * other code can read them without a reference to the view.
 */
package com.game.sdk.ui.floatView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

/**
 * 悬浮窗View
 */
public class RocketLauncher extends LinearLayout {
    private static final String TAG = "-----RocketLauncher-----";
    /**
     * Static, so each new RocketLauncher overwrites the context held for every instance.
     */
    private static Context mContext;
    private RelativeLayout rl_in_hide_tip;
    private RelativeLayout rl_out_hide_tip;
    /**
     * Static and only assigned by the constructor; both read 0 until the first RocketLauncher is
     * built.
     */
    public static int width;
    public static int height;

    public RocketLauncher(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(MResource.getIdentifier(context, "layout", "yxf_float_tip_hide_layout"), this);
        rl_out_hide_tip = (RelativeLayout) findViewById(MResource.getIdentifier(context, "id", "rl_out_hide_tip"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rl_out_hide_tip.setLayoutParams(lp);
        rl_in_hide_tip = (RelativeLayout) findViewById(MResource.getIdentifier(context, "id", "rl_in_hide_tip"));
        // The width is DimensionUtil.getWidth(mContext) fed through dip2px as a dp value, and the
        // height is 90 dp converted the same way.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, DimensionUtil.getWidth(mContext)), DimensionUtil.dip2px(mContext, 90));
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_in_hide_tip.setLayoutParams(lp2);
        LogUtil.getInstance(TAG).d("width = " + rl_in_hide_tip.getLayoutParams().width);
        LogUtil.getInstance(TAG).d("height = " + rl_in_hide_tip.getLayoutParams().height);
        // Read back from the layout params, not the measured size, so the values are available
        // before any layout pass has run.
        width = rl_in_hide_tip.getLayoutParams().width;
        height = rl_in_hide_tip.getLayoutParams().height;
    }

    public void updateLauncherStatus(boolean isReadyToLaunch) {
    }
}
