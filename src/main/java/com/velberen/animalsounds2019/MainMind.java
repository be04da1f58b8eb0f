/*
 * Inflates activity_main_mind and nothing more; it holds no state, listeners or logic of its own.
 */
package com.velberen.animalsounds2019;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velberen.entertainment.animalsounds.R;

/**
 * Quiz-menu entry 8. Only its title is known, so it shows just that.
 */
public class MainMind extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mind);
    }
}
