/*
 * Shows a draggable floating badge over the host Activity through WindowManager, plus a second
 * window holding a rocket launcher target that exists only while the badge is being dragged. The
 * touch listener on ll_fuck tracks drag coordinates and moves the badge window. On release, one of
 * three things happens: dropping inside the launcher band hides both windows and asks the SDK
 * manager to show a tip; a movement under 20 px counts as a tap that opens a web activity;
 * anything else snaps the badge to the nearer side edge. A one-second TimeCount and mHandler form
 * the idle cycle: RESET_ANIMATION starts the countdown, its finish posts MOBILE_QUERY to half-hide
 * the badge at the edge, and CLEAR_ANIMATION cancels both. While the "is_show_float_order"
 * preference is true, an order tip popup is shown at creation and hidden after ten seconds.
 */
package com.game.sdk.ui.floatView;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.SDKAppService;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.ui.mainUI.FloatWebActivity;
import com.game.sdk.util.DimensionUtil;
import com.game.sdk.util.LogUtil;
import com.game.sdk.util.MResource;

/**
 * 通过两个window来实现浮标 一个放置浮标位置和信息,一个放置按钮发射后的信息
 */
public class FloatManager {
    private static final String TAG = "-----FloatManager-----";
    private static FloatManager instance = null;
    /**
     * Message what values handled by mHandler; the literal 0 is also sent, by the click listener,
     * to open the web page.
     */
    public final static int MOBILE_QUERY = 1;
    public final static int CLEAR_ANIMATION = 2;
    public final static int RESET_ANIMATION = 3;
    public final static int RESET_FLOAT = 4;

    /**
     * Activity used for the window manager, preferences, resources and starting activities;
     * getInstance replaces the whole manager once this Activity is destroyed.
     */
    private Activity mActivity;
    /**
     * 浮标window
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * 火箭发射器window
     */
    private WindowManager.LayoutParams mRocketLayoutParams;
    /**
     * Shared by the badge and launcher windows; createLauncher fetches it again from the same
     * Activity.
     */
    private WindowManager mWindowManager;
    /**
     * 浮标view
     */
    private LinearLayout mView;
    /**
     * 顯示浮標圖標
     */
    private ImageView mFloatView;
    /**
     * Rebuilt on every MOBILE_QUERY: floatAnimation moves the icon, contentAnimation moves the red
     * count badge.
     */
    private AnimationSet floatAnimation;
    private AnimationSet contentAnimation;
    private RocketLauncher mRocketLauncher;
    /**
     * Latest touch position in screen pixels, with y reduced by the status bar height so it
     * matches the window's top-left gravity coordinates.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * Touch position at ACTION_DOWN, kept to tell a tap from a drag on release.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * Finger offset inside the view, subtracted so the window does not jump its corner under the
     * finger; e.g. raw (300, 500), status bar 60, offset (20, 15) gives window (280, 425).
     */
    private float xInView;
    private float yInView;
    /**
     * 倒计时类
     */
    private TimeCount count;
    /**
     * Touchable container of the badge; the click listener hides it and showFloatView makes it
     * visible again.
     */
    private LinearLayout ll_fuck;
    private RelativeLayout infor_ll;
    private TextView infor_count;
    /**
     * Side length in dp used for both the badge window and the icon.
     */
    private int floatBigSmall = 42;
    private PopupWindow orderPopupWindow;

    /**
     * True from ACTION_DOWN until ACTION_UP; updateViewStatus adds the launcher while it is true
     * and removes it otherwise.
     */
    private boolean isPressed;

    /**
     * Builds and attaches the badge window at once; mHandler is created by a field initializer
     * with the default Handler constructor, so it binds to the constructing thread's Looper.
     */
    public FloatManager(Activity context) {
        init(context);
    }

    /**
     * A different live Activity passed here still receives the existing instance; only a null or
     * destroyed holder triggers a new one.
     */
    public static synchronized FloatManager getInstance(Activity a) {
        if (instance == null || instance.mActivity.isDestroyed()) {
            LogUtil.getInstance(TAG).e("FloatManager============");
            instance = new FloatManager(a);
        }
        return instance;
    }

    private void init(Activity a) {
        mActivity = a;
        // One-second countdown with a one-second tick, so MOBILE_QUERY fires about a second after
        // each RESET_ANIMATION.
        count = new TimeCount(1000, 1000);
        // Order matters: the popup is positioned from mLayoutParams, which createFloatView fills
        // in.
        createFloatView();
        createOrderPop();
    }

    /**
     * The delayed hide runs on a Handler of the calling thread; exceptions from dismissing are
     * caught and printed, so a popup whose window has gone does not crash the app.
     */
    private void createOrderPop() {
        // 是否显示浮标订单提示,默认显示
        boolean is_show_float_order = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_show_float_order", true);
        if (is_show_float_order) {
            showOrderPopWindow();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        hideOrderPopWindow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10000);
        }
    }

    /**
     * 检查权限
     */
    @SuppressLint("NewApi")
    public void permission() {
        // On API 23 and above without overlay permission, this opens the system settings screen
        // and returns without showing anything; in every other case it shows the badge through the
        // static instance, which may differ from this object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0版本以上
            if (!Settings.canDrawOverlays(mActivity)) {
                //启动Activity让用户授权
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                mActivity.startActivity(intent);
                return;
            } else {
                //执行6.0以上绘图操作
                if (FloatManager.instance != null) {
                    FloatManager.instance.showFloatView();
                }
            }
        } else {
            if (FloatManager.instance != null) {
                FloatManager.instance.showFloatView();
            }
        }
    }

    private void createFloatView() {
        mLayoutParams = new WindowManager.LayoutParams();
        LogUtil.getInstance(TAG).d("mActivity = " + mActivity);
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        LogUtil.getInstance(TAG).d("mWindowManager = " + mWindowManager);
        // window的type, 应用级window
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        LogUtil.getInstance(TAG).d("浮标type = " + mLayoutParams.type);

        // PixelFormat.RGBA_8888 使窗口支持透明背景
        mLayoutParams.format = PixelFormat.RGBA_8888;//窗口透明

        // NOT_TOUCH_MODAL lets touches outside the small badge window reach the Activity;
        // NOT_FOCUSABLE keeps key input with the Activity.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Width minus width is 0, so the badge starts at the left edge, at half the screen height
        // (1920 px height gives y 960).
        mLayoutParams.x = DimensionUtil.getWidth(mActivity)
                - DimensionUtil.getWidth(mActivity);
        mLayoutParams.y = DimensionUtil.getHeight(mActivity) / 2;

        // Both sides are the same dp value converted to pixels, so the window is square (42 dp at
        // density 3 is about 126 px).
        mLayoutParams.width = DimensionUtil.dip2px(mActivity, floatBigSmall);
        mLayoutParams.height = DimensionUtil.dip2px(mActivity, floatBigSmall);
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mView = (LinearLayout) inflater.inflate(MResource.getIdentifier(mActivity,
                "layout", "yxf_float_layout"), null);

        LogUtil.getInstance(TAG).d("mLayoutParams.width = " + mLayoutParams.width);
        LogUtil.getInstance(TAG).d("mLayoutParams.height = " + mLayoutParams.height);

        // The view is attached here, so a later showFloatView only relayouts it unless it was
        // removed in between.
        mWindowManager.addView(mView, mLayoutParams);
        init();
    }

    /**
     * Finds the badge subviews and installs the touch and click listeners; runs once, from
     * createFloatView.
     */
    private void init() {
        mFloatView = (ImageView) mView.findViewById(MResource.getIdentifier(
                mActivity, "id", "iv_float"));
        infor_ll = (RelativeLayout) mView.findViewById(MResource.getIdentifier(mActivity,
                "id", "infor_ll"));
        ll_fuck = (LinearLayout) mView.findViewById(MResource.getIdentifier(
                mActivity, "id", "ll_fuck"));
        infor_count = (TextView) mView.findViewById(MResource
                .getIdentifier(mActivity, "id", "infor_count"));

        LogUtil.getInstance(TAG).d("redNoticesCount = " + SDKAppService.redNoticesCount);
        // The count badge is shown only for a positive redNoticesCount; INVISIBLE keeps its layout
        // space.
        if (SDKAppService.redNoticesCount <= 0) {
            infor_ll.setVisibility(View.INVISIBLE);
        } else {
            infor_ll.setVisibility(View.VISIBLE);
            infor_count.setText(SDKAppService.redNoticesCount + "");
        }

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        mView.measure(w, h);

        // If any lookup failed, it returns before installing listeners and the badge stays inert.
        if (null == mFloatView || null == mView || null == mWindowManager || null == ll_fuck) {
            return;
        }
        // The listener returns true for every event, so the normal click path never fires; onClick
        // runs only through performClick on a short tap.
        ll_fuck.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.getInstance(TAG).d("onTouch");
                // Every touch event, not just the first, hides the popup while the preference is
                // true.
                boolean is_show_float_order = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_show_float_order", true);
                if (is_show_float_order) {
                    hideOrderPopWindow();
                }

                // Refreshes the count badge on each event, since redNoticesCount may have changed
                // since creation.
                if (SDKAppService.redNoticesCount <= 0) {
                    infor_ll.setVisibility(View.INVISIBLE);
                } else {
                    infor_ll.setVisibility(View.VISIBLE);
                    infor_count.setText(SDKAppService.redNoticesCount + "");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.getInstance(TAG).d("onTouch-----ACTION_DOWN");
                        mFloatView.setImageResource(MResource.getIdentifier(mActivity, "drawable", "yxf_fubiao_draw"));
                        // 清除浮标动画
                        mHandler.sendEmptyMessage(CLEAR_ANIMATION);
                        isPressed = true;
                        xInView = event.getX();
                        yInView = event.getY();
                        xDownInScreen = event.getRawX();
                        // Raw y minus the status bar keeps the touch in the same coordinate space
                        // as mLayoutParams.y.
                        yDownInScreen = event.getRawY() - getStatusBarHeight();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.getInstance(TAG).d("onTouch-----ACTION_MOVE");
                        mHandler.sendEmptyMessage(CLEAR_ANIMATION);
                        // Forces the icon back to a floatBigSmall square on each move.
                        ViewGroup.LayoutParams vgl = mFloatView.getLayoutParams();
                        vgl.width = DimensionUtil
                                .dip2px(mActivity, floatBigSmall);
                        vgl.height = DimensionUtil
                                .dip2px(mActivity, floatBigSmall);
                        mFloatView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mFloatView.setAdjustViewBounds(true);
                        mFloatView.setLayoutParams(vgl);
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                        // Status first so the launcher window exists before updateViewPosition
                        // asks it to show the ready state.
                        updateViewStatus();
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.getInstance(TAG).d("onTouch-----ACTION_UP");
                        mFloatView.setImageResource(MResource.getIdentifier(mActivity,
                                "drawable", "yxf_fubiao"));
                        if (SDKAppService.redNoticesCount <= 0) {
                            infor_ll.setVisibility(View.INVISIBLE);
                        } else {
                            infor_ll.setVisibility(View.VISIBLE);
                        }
                        // Cleared before updateViewStatus below so that call removes the launcher.
                        isPressed = false;
                        // Uses the window position from the last ACTION_MOVE, not the up
                        // coordinates.
                        if (isReadyToLaunch()) {
                            launchRocket();
                        } else {
                            updateViewStatus();
                            moveFloatToEdge(200);
                            // Both axes must move under 20 px to count as a tap; down (100, 500)
                            // and up (110, 512) is a tap, (100, 500) to (130, 500) is a drag.
                            if (Math.abs(xDownInScreen - event.getRawX()) < 20
                                    && Math.abs(yDownInScreen - (event.getRawY() - getStatusBarHeight())) < 20) {
                                ll_fuck.performClick();
                            } else {
                                // Dropping pending resets first keeps rapid drags from stacking;
                                // after 200 ms the edge animation plays, and at 700 ms the idle
                                // countdown restarts.
                                mHandler.removeMessages(RESET_FLOAT);
                                mHandler.removeMessages(RESET_ANIMATION);
                                mHandler.sendEmptyMessageDelayed(RESET_FLOAT, 200);
                                mHandler.sendEmptyMessageDelayed(RESET_ANIMATION, 700);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Counts the click, posts message 0 to open the web page, and hides the container until
        // showFloatView.
        ll_fuck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.getInstance(TAG).d("onClick");
                SDKAppService.click_floatball++;
                mHandler.sendEmptyMessage(0);
                ll_fuck.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Parks the window at the left edge and half height while still attached, then detaches it, so
     * a later showFloatView re-adds it there; the launcher is still attached at this point and is
     * removed too.
     */
    private void launchRocket() {
        xInScreen = 0;
        xInView = 0;
        yInScreen = DimensionUtil.getHeight(mActivity) / 2;
        yInView = 0;
        updateViewPosition();
        removeFloatView();
        removeLauncher();
        YXFSDKManager.getInstance(mActivity).showTip();
    }

    /**
     * 拖动的浮标是否在火箭里面
     *
     * @return
     */
    private boolean isReadyToLaunch() {
        // True when the badge's top-left lies inside the launcher rectangle widened 90 px upward;
        // a zero x or y on either window counts as not ready. With the launcher at (400, 1700),
        // width 280 and height 220, a badge at (450, 1650) passes: 450 is in [400, 680) and 1650
        // is in [1610, 1920).
        return mRocketLayoutParams != null &&
                (mLayoutParams.x != 0 && mRocketLayoutParams.x != 0) && (mLayoutParams.y != 0 && mRocketLayoutParams.y != 0) &&
                mLayoutParams.x >= (mRocketLayoutParams.x) &&
                mLayoutParams.x < (mRocketLayoutParams.x + RocketLauncher.width) &&
                mLayoutParams.y >= (mRocketLayoutParams.y - 90) &&
                mLayoutParams.y < (mRocketLayoutParams.y + RocketLauncher.height);
    }

    /**
     * 更新火箭发射器状态
     */
    private void updateViewStatus() {
        // Called on move and release, so the launcher appears with the first drag and disappears
        // on release.
        if (isPressed) {
            createLauncher();
        } else {
            removeLauncher();
        }
    }

    /**
     * Removes only an attached launcher, and nulls it so the next drag builds a fresh view.
     */
    private void removeLauncher() {
        if (null != mRocketLauncher && null != mRocketLauncher.getParent()) {
            mWindowManager.removeView(mRocketLauncher);
            mRocketLauncher = null;
        }
    }

    /**
     * Adds at most one launcher per drag; the params are rebuilt when missing or when the screen
     * width no longer matches their width, as after a rotation.
     */
    private void createLauncher() {
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (null == mRocketLauncher) {
            mRocketLauncher = new RocketLauncher(mActivity);
            if (mRocketLayoutParams == null) {
                createRocketLayoutParams();
            } else {
                if (DimensionUtil.getWidth(mActivity) != mRocketLayoutParams.width) {
                    createRocketLayoutParams();
                }
            }
            mWindowManager.addView(mRocketLauncher, mRocketLayoutParams);
        }
    }

    private void createRocketLayoutParams() {
        // Centers the launcher horizontally at the bottom of the display; e.g. 1080x1920 with
        // launcher width 200 and height 300 gives x 440, y 1620.
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

        mRocketLayoutParams = new WindowManager.LayoutParams();
        mRocketLayoutParams.x = screenWidth / 2 - RocketLauncher.width / 2;
        mRocketLayoutParams.y = screenHeight - RocketLauncher.height;

        mRocketLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mRocketLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mRocketLayoutParams.format = PixelFormat.RGBA_8888;
        mRocketLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window spans the full screen width; createLauncher compares against this value to
        // detect a width change.
        mRocketLayoutParams.width = DimensionUtil.getWidth(mActivity);
        mRocketLayoutParams.height = RocketLauncher.height;
    }

    /**
     * Window top-left equals touch minus finger offset; the launcher highlight is then recomputed
     * from the new position.
     */
    private void updateViewPosition() {
        LogUtil.getInstance(TAG).d("updateViewPosition");
        mLayoutParams.x = (int) (xInScreen - xInView);
        mLayoutParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(mView, mLayoutParams);
        updateLauncher();
    }

    /**
     * Does nothing when no launcher exists, e.g. after release.
     */
    private void updateLauncher() {
        if (mRocketLauncher != null) {
            mRocketLauncher.updateLauncherStatus(isReadyToLaunch());
        }
    }

    /**
     * Re-adds the badge if it was detached, otherwise relayouts it, then re-shows ll_fuck and
     * starts the idle countdown.
     */
    public void showFloatView() {
        LogUtil.getInstance(TAG).d("显示浮标");
        LogUtil.getInstance(TAG).d("mView = " + mView);
        if (mView != null) {
            if (mView.getParent() == null) {
                LogUtil.getInstance(TAG).d("mWindowManager = " + mWindowManager);
                mWindowManager.addView(mView, mLayoutParams);
            } else {
                mWindowManager.updateViewLayout(mView, mLayoutParams);
            }
            ll_fuck.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(RESET_ANIMATION);
        }
    }

    /**
     * 移出浮标
     */
    public void removeFloatView() {
        // CLEAR_ANIMATION is queued, so it runs after the view has been removed.
        LogUtil.getInstance(TAG).d("移出浮标");
        if (mView != null && mView.getParent() != null) {
            if (mWindowManager != null) {
                mHandler.sendEmptyMessage(CLEAR_ANIMATION);
                mWindowManager.removeView(mView);
            }
        }
    }

    /**
     * 显示红点,当广播接受到刷新红点的广播的时候
     */
    public void showRedPointView() {
        LogUtil.getInstance(TAG).d("是否显示红点");
        LogUtil.getInstance(TAG).d("mView = " + mView);
        if (mView != null) {
            if (infor_ll != null && infor_count != null) {

                if (SDKAppService.redNoticesCount <= 0) {
                    infor_ll.setVisibility(View.INVISIBLE);
                } else {
                    infor_ll.setVisibility(View.VISIBLE);
                    infor_count.setText(SDKAppService.redNoticesCount + "");
                }
            }
        }
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private float getStatusBarHeight() {
        // Uses the top of the badge window's visible display frame as the status bar height.
        Rect frame = new Rect();
        mView.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }


    /***********************************
     * 浮动菜单动画变换定义。
     ****************************************/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Detaches the badge before opening FloatWebActivity; NEW_TASK is added, and the
                // extras carry a fixed url and isCenter "false".
                case 0:// 点击浮标,进入用户中心
                    LogUtil.getInstance(TAG).d("-----点击浮标,进入用户中心-----");
                    removeFloatView();
                    Intent intent = new Intent(mActivity,
                            FloatWebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", "https://sdk.example/oauth");
                    intent.putExtra("isCenter", "false");

                    mActivity.startActivity(intent);
                    break;
                case MOBILE_QUERY: // 浮标贴边半隐藏动画
                    LogUtil.getInstance(TAG).d("Handler-----MOBILE_QUERY");
                    // Skipped while the badge is detached, so a late countdown finish after
                    // removal does nothing.
                    if (mView.getParent() != null) {
                        floatAnimation = new AnimationSet(true);
                        contentAnimation = new AnimationSet(true);

                        Animation alpha = new AlphaAnimation((float) 1.0, // 1.0不透明
                                (float) 0.6); // 0.6半透明
                        Animation alpha1 = new AlphaAnimation((float) 1.0, // 1.0不透明
                                (float) 1.0); // 完全不透明
                        // 判断贴近左边还是右边
                        if ((xInScreen - xInView) <= (DimensionUtil.getWidth(mActivity) / 2)) {// 贴近左边
                            // Left edge: rotate 90 degrees, fade to 0.6 and slide 21 dp left,
                            // about half of the 42 dp icon; fillAfter keeps this pose until
                            // clearAnimation.
                            Animation rOut = new RotateAnimation(0.0f, 90.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);

                            Animation translateIn = new TranslateAnimation(
                                    DimensionUtil.dip2px(mActivity, 0),
                                    DimensionUtil.dip2px(mActivity, -21),
                                    DimensionUtil.dip2px(mActivity, 0),
                                    DimensionUtil.dip2px(mActivity, 0));

                            floatAnimation.addAnimation(rOut);
                            floatAnimation.addAnimation(alpha);
                            floatAnimation.addAnimation(translateIn);
                            floatAnimation.setDuration(500);
                            floatAnimation.setFillAfter(true);

                            contentAnimation.addAnimation(alpha1);
                            contentAnimation.addAnimation(translateIn);
                            contentAnimation.setDuration(500);
                            contentAnimation.setFillAfter(true);

                        } else if ((xInScreen - xInView) > (DimensionUtil.getWidth(mActivity) / 2)) {// 贴近右边
                            Animation rOut = new RotateAnimation(0.0f, -90.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            // 创建一个Animation
                            Animation translateIn = new TranslateAnimation(
                                    DimensionUtil.dip2px(mActivity, 0),
                                    DimensionUtil.dip2px(mActivity, 21),
                                    DimensionUtil.dip2px(mActivity, 0),
                                    DimensionUtil.dip2px(mActivity, 0));

                            Animation translateIn1 = new TranslateAnimation(
                                    DimensionUtil.dip2px(mActivity, 0),
                                    DimensionUtil.dip2px(mActivity, -3),
                                    DimensionUtil.dip2px(mActivity, 0),
                                    DimensionUtil.dip2px(mActivity, 0));

                            floatAnimation.addAnimation(rOut);
                            floatAnimation.addAnimation(alpha);
                            floatAnimation.addAnimation(translateIn);
                            floatAnimation.setDuration(500);
                            floatAnimation.setFillAfter(true);

                            contentAnimation.addAnimation(alpha1);
                            contentAnimation.addAnimation(translateIn1);
                            contentAnimation.setDuration(500);
                            contentAnimation.setFillAfter(true);
                        }
                        mFloatView.startAnimation(floatAnimation);
                        if (SDKAppService.redNoticesCount > 0) {
                            infor_ll.startAnimation(contentAnimation);
                        }
                    }
                    break;
                case CLEAR_ANIMATION: // 动画关闭
                    LogUtil.getInstance(TAG).d("Handler-----CLEAR_ANIMATION");
                    LogUtil.getInstance(TAG).d("isStart = " + count.isStart);
                    // Uses isStart so only a running countdown is cancelled.
                    if (count.isStart) {
                        count.cancel();
                    }

                    ll_fuck.clearAnimation();
                    mFloatView.clearAnimation();
                    if (SDKAppService.redNoticesCount > 0) {
                        infor_ll.clearAnimation();
                    }
                    break;
                // Cancel then start resets the countdown to a full second; isStart is set at once
                // so a CLEAR before the first tick still cancels it.
                case RESET_ANIMATION: // 动画重置
                    LogUtil.getInstance(TAG).d("Handler-----RESET_ANIMATION");
                    LogUtil.getInstance(TAG).d("isStart = " + count.isStart);
                    if (count.isStart) {
                        count.cancel();
                        count.start();
                    } else {
                        count.start();
                    }
                    count.isStart = true;
                    break;
                case RESET_FLOAT: // 浮标定位到边界
                    floatReset();
                    break;
            }
        }
    };

    /**
     * 计时器
     */
    private class TimeCount extends CountDownTimer {

        boolean isStart = false;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            mHandler.sendEmptyMessage(MOBILE_QUERY);
            isStart = false;
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            LogUtil.getInstance(TAG).d("FloatWindowView--------------TimeCount-------倒计时："
                    + (millisUntilFinished / 1000) + "秒");
            isStart = true;
        }
    }

    /**
     * Inflates the tip and shows it relative to the Activity's decor view, 45 dp right of the
     * badge at the badge's y; tapping rl_order_pop hides it.
     */
    private void showOrderPopWindow() {
        View view = LayoutInflater.from(mActivity).inflate(MResource.getIdentifier(mActivity, "layout", "yxf_float_tip_order"), null);
        RelativeLayout rl_order_pop = (RelativeLayout) view.findViewById(MResource.getIdentifier(mActivity, "id", "rl_order_pop"));

        // The constructor's focusable true is overridden by setFocusable(false) below, so the
        // popup does not take input focus.
        orderPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        orderPopupWindow.setContentView(view);
        orderPopupWindow.setOutsideTouchable(false);
        orderPopupWindow.setFocusable(false);
        orderPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        orderPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, mLayoutParams.x + DimensionUtil
                        .dip2px(mActivity, 45),
                mLayoutParams.y);
        rl_order_pop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideOrderPopWindow();
            }
        });
    }

    /**
     * 隐藏订单弹框
     */
    private void hideOrderPopWindow() {
        if (orderPopupWindow != null) {
            orderPopupWindow.dismiss();

        }
        YXFSDKManager.getInstance(mActivity).orderSave(mActivity, false);

        // Null check with nothing after it, so the method ends the same way either way.
        if (null == mFloatView || null == mView || null == mWindowManager) {
            return;
        }
    }


    /**
     * Plays the left or right edge animation resource on ll_fuck, chosen by the same half-screen
     * test, only while the badge is attached.
     */
    private void floatReset() {
        if (mView.getParent() != null) {
            Animation mAnimation = null;
            if ((xInScreen - xInView) <= (DimensionUtil.getWidth(mActivity) / 2)) {
                mAnimation = AnimationUtils.loadAnimation(mActivity, MResource.getIdentifier(mActivity, "anim", "yxf_float_anim_left"));
            } else {
                mAnimation = AnimationUtils.loadAnimation(mActivity, MResource.getIdentifier(mActivity, "anim", "yxf_float_anim_right"));
            }

            if (mAnimation != null) {
                ll_fuck.startAnimation(mAnimation);
            }
        }
    }

    /**
     * Kept so a new snap can cancel one still running.
     */
    private ValueAnimator floatToEdgeAnim;

    /**
     * 松开浮标的时候滑到左右边相应的位置
     */
    private void moveFloatToEdge(int duration) {
        if (floatToEdgeAnim != null) {
            if (floatToEdgeAnim.isRunning()) {
                floatToEdgeAnim.cancel();
            }
        }
        if ((xInScreen - xInView) <= (DimensionUtil.getWidth(mActivity) / 2)) {// 贴近左边
            xInScreen = 0;
            xInView = 0;
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (xInScreen - xInView));
        } else {
            xInScreen = DimensionUtil.getWidth(mActivity);
            xInView = 0;
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (xInScreen - xInView));
        }
        mLayoutParams.y = (int) (yInScreen - yInView);
        floatToEdgeAnim.setDuration(duration);
        floatToEdgeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        floatToEdgeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLayoutParams.x = (Integer) animation.getAnimatedValue();
                // updateViewLayout throws once the view is detached, which can happen when a tap
                // leads to removeFloatView while this animation is still running.
                try {
                    mWindowManager.updateViewLayout(mView, mLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        floatToEdgeAnim.start();
        updateLauncher();
    }
}
