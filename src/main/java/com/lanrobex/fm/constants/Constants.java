package com.lanrobex.fm.constants;

public abstract class Constants {
    /**
     * Static but not final, so any code may reassign this shared value.
     */
    public static int defaultValue = 1;
}
