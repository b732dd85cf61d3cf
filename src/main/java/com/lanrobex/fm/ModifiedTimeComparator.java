/*
 * Orders FileItem entries newest first by last-modified time and places files ahead of folders. A
 * folder compared with a file gives 1, and the reverse keeps the initial -1.
 */
package com.lanrobex.fm;

import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        int flag = -1;
        FileItem fa1 = (FileItem) arg0;
        FileItem fa2 = (FileItem) arg1;
        // A positive diff means fa1 is newer and yields -1, so within each group the larger
        // timestamp sorts earlier; equal times give 0.
        long diff = fa1.getLastModified() - fa2.getLastModified();
        if (fa1.isFolder() && fa2.isFolder()) {
            if (diff < 0) {
                flag = 1;
            } else if (diff == 0) {
                flag = 0;
            } else {
                flag = -1;
            }
        } else if (fa1.isFolder() && !fa2.isFolder()) {
            flag = 1;
        } else if (!fa1.isFolder() && !fa2.isFolder()) {
            if (diff < 0) {
                flag = 1;
            } else if (diff == 0) {
                flag = 0;
            } else {
                flag = -1;
            }
        } else if (fa1.isFolder() || !fa2.isFolder()) {
            flag = 0;
        }
        return flag;
    }

    @Override
    public final boolean equals(Object arg0) {
        return true;
    }
}
