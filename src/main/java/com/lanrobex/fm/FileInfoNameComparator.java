/*
 * Orders FileInfo entries for display: entries whose type is exactly "folder" come before all
 * others, and within each group names compare case-insensitively, so "a.txt" precedes "B.txt".
 */
package com.lanrobex.fm;

import com.lanrobex.fm.kuaipanapi.model.FileInfo;

import java.util.Comparator;

final class FileInfoNameComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        int flag = 1;
        FileInfo fa1 = (FileInfo) arg0;
        FileInfo fa2 = (FileInfo) arg1;
        String s = ((FileInfo) arg0).getName();
        String s1 = ((FileInfo) arg1).getName();

        // Both arguments must be FileInfo entries with a non-null type and name; names that are
        // equal apart from case compare as 0.
        if (fa1.getType().equals("folder") && fa2.getType().equals("folder")) {
            if ((fa1.getName().compareToIgnoreCase(fa2.getName()) < 0)) {
                flag = -1;
            } else if (fa1.getName().compareToIgnoreCase(fa2.getName()) == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
        } else if (fa1.getType().equals("folder")
                && !fa2.getType().equals("folder")) {
            // A folder before a non-folder gives -1. The reverse pairing matches none of the
            // branches, so flag keeps its initial 1 and the folder still sorts first.
            flag = -1;
        } else if (!fa1.getType().equals("folder")
                && !fa2.getType().equals("folder")) {
            if (s.compareToIgnoreCase(s1) < 0) {
                flag = -1;
            } else if (s.compareToIgnoreCase(s1) == 0) {
                flag = 0;
            } else {
                flag = 1;
            }
        } else if (fa1.getType().equals("folder")
                || !fa2.getType().equals("folder")) {
            flag = 0;
        }
        return flag;
    }
}
