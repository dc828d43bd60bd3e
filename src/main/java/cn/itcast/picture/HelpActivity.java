/*
 * Shows the help screen, filling it from the helplayout resource when the activity is created.
 */
package cn.itcast.picture;

import android.app.Activity;
import android.os.Bundle;

/**
 * 帮助界面
 */
public class HelpActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helplayout);
    }
}
