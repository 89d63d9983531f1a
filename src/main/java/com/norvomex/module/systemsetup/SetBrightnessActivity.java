package com.norvomex.module.systemsetup;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.SeekBar;

/**
 * 亮度调节activity
 */

public class SetBrightnessActivity extends AppCompatActivity{

    private SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_brightness);

        // The request does not wait for an answer, so the rest of onCreate runs whether or not
        // writing is granted.
        if(!Permission.canWriteSettings(this)) Permission.requestWriteSettings(this);

        seekBar = findViewById(R.id.brightness_seek_bar);

        try {
            int brightness = Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
            // The system brightness runs from 0 to 255 and the seek bar from 0 to 100; 255 maps to
            // 100 and 128 maps to 50.
            seekBar.setProgress((int) (brightness/2.55));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The listener is attached after the initial setProgress, so showing the current value
        // does not write it back.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the reverse mapping and it truncates: progress 50 writes 127, so a round
                // trip can lose one step. Every change is written at once, not only when the drag
                // stops. Without write-settings permission the write would throw, so nothing is
                // written until it is granted.
                if(Permission.canWriteSettings(SetBrightnessActivity.this)) Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, (int) (progress*2.55) );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
