/*
 * Reverses every ordering of SizeComparator: files come before folders, files sort largest first,
 * and folders sort by name in reverse case-insensitive order.
 */
package com.lanrobex.fm;

import java.util.Comparator;

final class SizeDescComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        // Starting at -1 matters: a file compared with a folder matches no branch that sets flag,
        // so the file sorts first, while a folder compared with a file gives 1.
        int flag = -1;
        FileItem fa1 = (FileItem) arg0;
        FileItem fa2 = (FileItem) arg1;
        if (fa1.isFolder() && fa2.isFolder()) {
            String s = ((FileItem) arg0).getName();
            String s1 = ((FileItem) arg1).getName();
            if (s.compareToIgnoreCase(s1) < 0) {
                flag = 1;
            } else if (s.compareToIgnoreCase(s1) == 0) {
                flag = 0;
            } else {
                flag = -1;
            }
        } else if (fa1.isFolder() && !fa2.isFolder()) {
            flag = 1;
        } else if (fa1.isFolder() || !fa2.isFolder()) {
            if (!fa1.isFolder() && !fa2.isFolder()) {
                // For two files, a size of 5000 against 300 gives a positive diff and -1, so the
                // larger file comes first.
                long diff = fa1.getSize() - fa2.getSize();
                if (diff < 0) {
                    flag = 1;
                } else if (diff == 0) {
                    flag = 0;
                } else {
                    flag = -1;
                }
            } else {
                flag = 0;
            }
        }
        return flag;
    }

    @Override
    public final boolean equals(Object arg0) {
        return true;
    }
}
