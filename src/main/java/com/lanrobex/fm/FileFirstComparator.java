/*
 * Name comparator for FileItem lists that puts files ahead of folders. It is built as a chain of
 * folder checks that assigns flag instead of returning early.
 */
package com.lanrobex.fm;

import java.util.Comparator;

/**
 * Files sort before folders. Each group is ordered by name, ignoring case.
 */
final class FileFirstComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        // The starting value 1 is what is returned when the first item is a folder and the second
        // a file.
        int flag = 1;
        FileItem fa1 = (FileItem) arg0;
        FileItem fa2 = (FileItem) arg1;
        String s = ((FileItem) arg0).getName();
        String s1 = ((FileItem) arg1).getName();

        if (fa1.isFolder() && fa2.isFolder()) {
            // Example: folders "b" and "A" compare positive when case is ignored, so flag becomes
            // 1 and "A" sorts first.
            if ((fa1.getName().compareToIgnoreCase(fa2.getName()) < 0)) {
                flag = -1;
            } else if (fa1.getName().compareToIgnoreCase(fa2.getName()) == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
        } else if (!fa1.isFolder() || fa2.isFolder()) {
            if (!fa1.isFolder() && !fa2.isFolder()) {
                if (s.compareToIgnoreCase(s1) < 0) {
                    flag = -1;
                } else if (s.compareToIgnoreCase(s1) == 0) {
                    flag = 0;
                } else {
                    flag = 1;
                }
            } else if (!fa1.isFolder() && fa2.isFolder()) {
                // A file compared with a folder gives -1, which places the file first.
                flag = -1;
            } else {
                flag = 0;
            }
        }
        return flag;
    }
}
