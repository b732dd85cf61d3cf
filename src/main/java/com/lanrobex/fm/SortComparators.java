package com.lanrobex.fm;

import java.util.Comparator;

/**
 * Shared instances of the raw comparators; callers cast the items themselves.
 * fileInfoNameComparator expects FileInfo elements and ftpNameComparator FTPFile elements,
 * while the other comparators shown here expect FileItem.
 */
public final class SortComparators {

    public static final Comparator fileFirstNameComparator = new FileFirstComparator();

    public static final Comparator nameComparator = new NameComparator();

    public static final Comparator fileInfoNameComparator = new FileInfoNameComparator();

    public static final Comparator ftpNameComparator = new FtpNameComparator();

    public static final Comparator typeComparator = new TypeComparator();

    public static final Comparator extensionComparator = new ExtensionComparator();

    public static final Comparator modifiedTimeComparator = new ModifiedTimeComparator();

    public static final Comparator sizeComparator = new SizeComparator();

    public static final Comparator sizeDescComparator = new SizeDescComparator();

    public static final Comparator dateComparator = new DateComparator();

    public static final Comparator fullPathComparator = new FullPathComparator();
}
