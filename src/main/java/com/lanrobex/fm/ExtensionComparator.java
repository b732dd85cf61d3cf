/*
 * Comparator for ordering FileItem lists by type. It casts both arguments to FileItem and keeps
 * one fallback comparator per instance.
 */
package com.lanrobex.fm;

import java.util.Comparator;

/**
 * 按类型降序：文件按扩展名分组（降序，忽略大小写）。同扩展名的文件以及文件夹交给
 * PathSortComparator，所以文件在文件夹之前。
 */
final class ExtensionComparator implements Comparator {
	private final Comparator pathComparator = new PathSortComparator();

	@Override
	public final int compare(Object arg0, Object arg1) {
		FileItem fa1 = (FileItem) arg0;
		FileItem fa2 = (FileItem) arg1;
		if (!fa1.isFolder() && !fa2.isFolder()) {
			// The second item's extension is compared against the first's, which reverses the
			// extension order.
			int flag = TypeComparator.extension(fa2.getName()).compareToIgnoreCase(TypeComparator.extension(fa1.getName()));
			if (flag != 0) {
				return flag;
			}
		}
		return pathComparator.compare(arg0, arg1);
	}
}
