/*
 * Holds a mutable, app-wide static screen orientation that starts as portrait.
 */
package com.lanrobex.fm.constants;

import android.content.pm.ActivityInfo;

public abstract class Constants {
    public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
}
