/*
 * Applies the background picked in a dialog to the file manager's background view and saves the
 * picked index in private preferences.
 */
package com.lanrobex.fm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class BackgroundChoiceListener implements DialogInterface.OnClickListener {

    private BackgroundClickListener owner;

    BackgroundChoiceListener(BackgroundClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog's which argument is not read, so backgroundIndex must already hold the choice
        // when this runs. Index 0 selects blue and 1 selects grey; any other value leaves the view
        // unchanged but is still saved.
        switch (this.owner.fileManager.backgroundIndex) {
            case 0:
                this.owner.fileManager.backgroundView.setBackgroundResource(R.drawable.back_blue);
                break;

            case 1:
                this.owner.fileManager.backgroundView.setBackgroundResource(R.drawable.back_grey);
                break;

            default:
                break;
        }

        SharedPreferences.Editor editor = this.owner.fileManager.getSharedPreferences(
                "backgroundTag", Activity.MODE_PRIVATE).edit();
        editor.putInt("backgroundTag", this.owner.fileManager.backgroundIndex);
        editor.commit();
    }
}
