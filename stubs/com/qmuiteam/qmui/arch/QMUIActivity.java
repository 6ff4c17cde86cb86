/*
 * Stand-in for QMUI's arch module (com.qmuiteam.qmui:arch), which no registry serves: the base
 * activity of the app, an AndroidX activity.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
