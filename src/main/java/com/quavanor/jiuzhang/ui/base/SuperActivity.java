/*
 * A base activity that wraps each screen's layout in a shared frame with a title bar. It wires the
 * bar's left and right buttons and keeps itself registered with ActivityCollectorUtil from
 * onCreate to onDestroy. In onCreate the frame is built first, then the subclass layout from
 * getContentResId is added, then the views are bound, the title is set up and the subclass's
 * initEvent runs. It also holds helpers for runtime permissions through AndPermission, a
 * press-back-twice exit for the screen marked by isMain, one shared loading dialog, toasts, and
 * ways to start other activities.
 */
package com.quavanor.jiuzhang.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loading.dialog.IOSLoadingDialog;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.StatusBarUtil;
import com.quavanor.jiuzhang.util.base.ActivityCollectorUtil;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

/**
 * Subclasses change the default behaviour by overriding the boolean hooks and the empty click
 * methods below.
 */
public abstract class SuperActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 本类标识
     */
    protected String TAG;
    /**
     * ButterKnife binds these after the content layout is added, so these ids must all exist in
     * the combined view tree, or bind fails on a missing required view.
     */
    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title_content)
    TextView tvContent;
    @BindView(R.id.iv_title_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_right)
    TextView tvRight;
    @BindView(R.id.ll_title_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_title_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    /**
     * The time of the last back press on the main screen. It starts at 0, so the first press takes
     * the hint branch.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取本类标识
        TAG = getClass().getSimpleName();
        // Must run before setContentView; asking for a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);
        // Looked up here because setMainView needs rlMain before ButterKnife.bind runs.
        llRootView = findViewById(R.id.ll_root_view);
        rlMain = findViewById(R.id.rlMain);

        // The subclass layout goes into rlMain first, so the later bind also finds the subclass's
        // own views.
        setMainView(getContentResId());
        //绑定控件
        ButterKnife.bind(this);
        //初始化界面基本数据
        initBaseTitle();
        //初始化界面事件
        initEvent();
        //activity添加
        ActivityCollectorUtil.addActivity(this);
        //fitsSystemWindows的作用是设置一个用户区域的padding
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //透明化statusbar
        StatusBarUtil.setTranslucentStatus(this);
        //设置深色状态栏文字
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //设置失败则设置半透明黑色背景色
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension. getIdentifier returns 0 when no such
        // resource exists, and the result then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 白色状态栏window显示
     */
    public boolean showWhiteWindowStatus() {
        return true;
    }

    /**
     * 添加view
     *
     * @param view view
     */
    protected void setMainView(View view) {
        // The added view fills rlMain in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMain.addView(view, params);
    }

    /**
     * 添加view
     *
     * @param layoutResId 布局id
     */
    protected void setMainView(int layoutResId) {
        // Inflated with a null parent, so the root's own layout params are dropped and replaced by
        // the match-parent ones in setMainView.
        View v = getLayoutInflater().inflate(layoutResId, null);
        setMainView(v);
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @LayoutRes
    protected abstract int getContentResId();

    /**
     * 左边图标被点击
     */
    protected void onLeftClick() {
    }

    /**
     * 右边图标被点击
     */
    protected void onRightClick() {
    }

    /**
     * 界面初始化操作
     */
    protected abstract void initEvent();

    /**
     * 请求全部权限
     */
    protected void requestAllPermissions(HttpListener listener) {
        // Asks for the phone, camera and storage permissions in one request. When a rationale is
        // due, the dialog lets the user go on or cancel, and the listener may be null here.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA

                ).rationale((context, data, executor) ->
                new AlertDialog.Builder(context)
                        .setMessage(R.string.permission_all_rationale)
                        .setPositiveButton(R.string.button_allow, (dialog, which) -> {
                            executor.execute();
                        })
                        .setNegativeButton(R.string.button_deny, (dialog, which) -> executor.cancel())
                        .show()
        ).onDenied(date -> {
            if (listener != null) {
                listener.onError("打开权限失败");
            }
        }).onGranted(date -> {
                    if (listener != null) {
                        listener.onSuccess("打开权限成功");
                    }
                }
        ).start();
    }

    @Override
    public void onClick(View v) {
        // A left tap finishes the screen by default; a subclass whose onLeftFinish returns false
        // gets onLeftClick instead.
        switch (v.getId()) {
            case R.id.ll_title_left://左
                if (onLeftFinish()) {
                    finish();
                } else {
                    onLeftClick();
                }
                break;
            case R.id.ll_title_right://右
                onRightClick();
                break;
        }
    }


    /**
     * 请求获得手机状态权限
     */
    public void requestPhonePermissions(HttpListener listener) {
        // Unlike requestAllPermissions, this and the helpers below call listener without a null
        // check, so listener must not be null.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.READ_PHONE_STATE
                )
                .rationale((context, data, executor) ->
                        new AlertDialog.Builder(context)
                                .setMessage(R.string.permission_read_rationale)
                                .setPositiveButton(R.string.button_allow, (dialog, which) -> executor.execute())
                                .setNegativeButton(R.string.button_deny, (dialog, which) -> executor.cancel())
                                .show()
                )
                .onDenied(date -> listener.onError("打开权限失败")
                )
                .onGranted(date -> listener.onSuccess("打开权限成功"))
                .start();
    }

    /**
     * * 请求获得地理城市位置权限
     */
    public void requestLocationPermissions(HttpListener listener) {
        // Same flow as requestPhonePermissions, with the fine location permission and its own
        // rationale text.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .rationale((context, data, executor) ->
                        new AlertDialog.Builder(context)
                                .setMessage(R.string.permission_location_rationale)
                                .setPositiveButton(R.string.button_allow, (dialog, which) -> executor.execute())
                                .setNegativeButton(R.string.button_deny, (dialog, which) -> executor.cancel())
                                .show()
                )
                .onDenied(date -> listener.onError("打开权限失败")
                )
                .onGranted(date -> listener.onSuccess("打开权限成功"))
                .start();
    }

    /**
     * * 请求获得读写权限
     */
    public void requestWriteReadPermissions(HttpListener listener) {
        // Same flow, with both storage permissions and the write rationale text.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .rationale((context, data, executor) ->
                        new AlertDialog.Builder(context)
                                .setMessage(R.string.permission_write_rationale)
                                .setPositiveButton(R.string.button_allow, (dialog, which) -> executor.execute())
                                .setNegativeButton(R.string.button_deny, (dialog, which) -> executor.cancel())
                                .show()
                )
                .onDenied(date -> listener.onError("打开权限失败")
                )
                .onGranted(date -> listener.onSuccess("打开权限成功"))
                .start();
    }

    /**
     * * 请求获得读写和相机权限
     */
    public void requestPicPermissions(HttpListener listener) {
        // Same flow, with storage and camera together and the picture rationale text.
        AndPermission.with(this)
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .rationale((context, data, executor) ->
                        new AlertDialog.Builder(context)
                                .setMessage(R.string.permission_pic_rationale)
                                .setPositiveButton(R.string.button_allow, (dialog, which) -> executor.execute())
                                .setNegativeButton(R.string.button_deny, (dialog, which) -> executor.cancel())
                                .show()
                )
                .onDenied(date -> listener.onError("打开权限失败")
                )
                .onGranted(date -> listener.onSuccess("打开权限成功"))
                .start();
    }

    /**
     * Returning false hides the whole title bar in initBaseTitle.
     */
    public boolean showBaseTitle() {
        return true;
    }

    /**
     * 设置title 头部
     */
    private void initBaseTitle() {
        // This activity handles both clicks, and onClick tells them apart by view id.
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        //title布局显示判断
        rlTitle.setVisibility(showBaseTitle() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题内容样式
     *
     * @param s 标题内容
     */
    public void setBaseTitleContent(String s) {
        // Makes the title view visible in case the layout hides it.
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(s);
    }

    /**
     * 设置右边图片
     *
     * @param resRightId 图片资源
     */
    protected void setBaseTitleRightImage(@DrawableRes int resRightId) {
        // Leaves tvRight as it is, so text set earlier stays visible next to the image.
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resRightId);
    }

    /**
     * 设置右边文字
     *
     * @param text 文字内容
     */
    protected void setBaseTitleRightText(String text) {
        llRight.setVisibility(View.VISIBLE);
        // Text and image share the right-hand slot, and showing text hides the image.
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    /**
     * 设置右边文字颜色
     *
     * @param color 颜色
     */
    protected void setBaseTitleRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the collector holds only live activities.
        ActivityCollectorUtil.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时 back 操作
        if (keyCode == KeyEvent.KEYCODE_BACK && isMain()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A second press within BaseConstants.exit_time milliseconds exits. With a limit
                // of 2000, presses at t and t+1500 exit, while t and t+2500 only show the hint
                // again and restart the window.
                if ((System.currentTimeMillis() - mExitTime) > BaseConstants.exit_time) {
                    showToast("再按一次，退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    // When exit_to_back is true, the task moves to the background and the process
                    // keeps running; otherwise stopAndFinish ends the process.
                    if (BaseConstants.exit_to_back) {
                        moveTaskToBack(false);
                    } else {
                        stopAndFinish();
                    }
                }

            }
            // On the main screen back is always consumed here and never reaches the default
            // handling, which would finish the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否是主界面 有且只有一个
     */
    protected boolean isMain() {
        // Only a screen that returns true gets the double-press exit.
        return false;
    }

    /**
     * 退出应用
     */
    protected void stopAndFinish() {
        //1. 销毁当前Activity
        finish();
        //Kill process 2. 杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());        // 获取PID;
        //3. 完全退出虚拟机 0为正常退出 1为非正常退出
        System.exit(0);
    }

    /**
     * 左键按钮执行关闭操作
     *
     * @return 默认是否需要关闭界面
     */
    protected boolean onLeftFinish() {
        // Returning false routes left taps to onLeftClick instead of finishing.
        return true;
    }

    /**
     * 启动一个intent,不返回参数
     *
     * @param clazz 转向的Class
     */
    public void startActivityNoFinish(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 启动一个intent，并且要求它关闭时返回一个结果给本界面
     *
     * @param clazz       转向的Class
     * @param requestCode 返回的唯一标识
     */
    public void startActivityForResult(Class<?> clazz, int requestCode) {
        // An overload taking a class; the call below resolves to the framework's Intent version.
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动一个intent，并且要求它关闭时返回一个结果给本界面
     *
     * @param clazz       转向的Class
     * @param requestCode 返回的唯一标识
     * @param string1     请求参数名
     * @param string2     具体参数
     */
    public void startActivityForResult(Class<?> clazz, int requestCode, String string1, String string2) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtra(string1, string2);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动一个intent,不返回参数
     *
     * @param clazz 转向的Class
     */
    public void startActivityNoFinishExtra(Class<?> clazz, String extra, String extraValue) {
        // The application context only names the package for the component; the launch itself goes
        // through this activity.
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.putExtra(extra, extraValue);
        startActivity(intent);
    }

    /**
     * 启动一个intent,不返回参数
     *
     * @param clazz 转向的Class
     */
    public void startActivityNoFinishExtraStr(Class<?> clazz, String extra, String extraValue, String extra2, String extraValue2) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.putExtra(extra, extraValue);
        intent.putExtra(extra2, extraValue2);
        startActivity(intent);
    }

    /**
     * 启动一个intent,不返回参数
     *
     * @param clazz 转向的Class
     */
    public void startActivityNoFinishExtraStr(Class<?> clazz, String extra, String extraValue, String extra2, String extraValue2, String extra3, boolean extraValue3) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.putExtra(extra, extraValue);
        intent.putExtra(extra2, extraValue2);
        intent.putExtra(extra3, extraValue3);
        startActivity(intent);
    }

    /**
     * 启动一个intent,不返回参数，并结束本界面
     *
     * @param clazz 转向的Class
     */
    public void startActivityFinishExtraStr(Class<?> clazz, String extra, String extraValue) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.putExtra(extra, extraValue);
        startActivity(intent);
        // finish runs after startActivity, so the new screen takes this one's place in the back
        // stack.
        finish();
    }

    /**
     * 启动一个intent,不返回参数，并结束本界面
     *
     * @param clazz 转向的Class
     */
    public void startActivityFinish(Class<?> clazz) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        startActivity(intent);
        finish();
    }

    /**
     * 信息提示
     *
     * @param msg String
     */
    public void showToast(String msg) {
        // Null or empty messages are dropped without a toast, so callers can pass server text
        // without checking it first.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 信息提示
     *
     * @param msg String
     */
    protected void showToastLong(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * 进度条
     */
    protected IOSLoadingDialog progressDialog;

    /**
     * 显示进度显示框
     */
    public void showProgressDialog() {
        // Reuses a single dialog until dismissProgressDialog clears it; any exception from
        // creating or showing it is printed and swallowed.
        try {
            if (!isFinishing()) {
                if (progressDialog == null)
                    progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
            }
            // Uses the framework fragment manager with a fixed tag.
            progressDialog.show(getFragmentManager(), "iosLoadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏进度显示框
     */
    public void closeProgressDialog() {
        try {
            // Unlike dismissProgressDialog, this keeps the instance, so showProgressDialog reuses
            // it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏进度显示框
     */
    protected void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Dropping the instance makes the next showProgressDialog build a new dialog.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有结果返回时,返回值
     */
    public void goResult() {
        // Returns RESULT_OK with an empty Intent, then closes; the caller receives it in
        // onActivityResult.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * 有结果返回时,返回值
     */
    public void goResult(String key, String value) {
        // Same as above, but carries one string extra under key.
        Intent intent = new Intent();
        intent.putExtra(key, value);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
