package com.colorpicker;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the color picker screens; the scanner only uses its name as a log tag.
 */
public class ColorPickerBaseActivity extends AppCompatActivity {
}
