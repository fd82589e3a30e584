/*
 * Splash screen that logs the launching intent's scheme, shows activity_welcome, then uses a
 * background thread to open LauncherActivity and finish itself.
 */
package com.blog.www.kamin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.blog.www.kamin.R;
import com.blog.www.kamin.chat.ui.LauncherActivity;
import com.blog.www.kamin.utils.L;

public class WelcomeActivity extends Activity {
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        intent.getData();
        L.e(scheme);
        setContentView(R.layout.activity_welcome);
        init();

    }
    private void init(){
        // Private preferences file "set"; the thread reads its HaveGuide entry after the launcher
        // starts.
        sp = getSharedPreferences("set", MODE_PRIVATE);
        // Show the splash screen for one second, then open the launcher
        new Thread(){
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent(WelcomeActivity.this, LauncherActivity.class);
                startActivity(i);
                // The launcher fades in while this screen leaves with push_right_out.
                overridePendingTransition(android.R.anim.fade_in, R.anim.push_right_out);
                // Removes the splash from the back stack, so Back from the launcher does not
                // return here.
                finish();
                if (sp.getInt("HaveGuide", 0) == 1) {

                }
                super.run();
            }
        }.start();
    }
}
