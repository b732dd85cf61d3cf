/*
 * Orders FileItem entries by name with all folders before all files, comparing names
 * case-insensitively in both groups, so "docs" precedes "Music" and both precede any file.
 */
package com.lanrobex.fm;

import java.util.Comparator;

final class NameComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        int flag = 1;
        FileItem fa1 = (FileItem) arg0;
        FileItem fa2 = (FileItem) arg1;
        String s = ((FileItem) arg0).getName();
        String s1 = ((FileItem) arg1).getName();

        if (fa1.isFolder() && fa2.isFolder()) {
            if ((fa1.getName().compareToIgnoreCase(fa2.getName()) < 0)) {
                flag = -1;
            } else if (fa1.getName().compareToIgnoreCase(fa2.getName()) == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
        } else if (fa1.isFolder() && !fa2.isFolder()) {
            // A folder compared with a file gives -1. A file compared with a folder matches no
            // branch and keeps the initial flag of 1, so either argument order puts the folder
            // first. Names must be non-null.
            flag = -1;
        } else if (!fa1.isFolder() && !fa2.isFolder()) {
            if (s.compareToIgnoreCase(s1) < 0) {
                flag = -1;
            } else if (s.compareToIgnoreCase(s1) == 0) {
                flag = 0;
            } else {
                flag = 1;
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
