/*
 * Shows a splash layout for two seconds, then opens MainActivity with a fade and finishes itself
 * so it is not left on the back stack. The delayed start is posted on a Handler and cancelled in
 * onDestroy.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity {

    /**
     * Created on the main thread, so the delayed start runs on the UI thread and can be cancelled
     * through this reference.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已有任务被带到前台时直接结束，不再重复显示闪屏
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash1);

        handler.postDelayed(new Runnable() {
            public void run() {
                startMainActivity();
            }
        }, 2000);//2秒后执行Runnable中的run方法
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash recreated within the delay, as on rotation, leaves the start to its new instance.
        handler.removeCallbacksAndMessages(null);
    }

    private void startMainActivity() {
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(mainIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing here keeps back from returning to the splash.
        finish();
    }

    /**
     * Back is consumed during the splash, so the user cannot leave before MainActivity opens.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
