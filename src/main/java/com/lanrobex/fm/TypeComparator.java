/*
 * Orders FileItems by extension for the type sort. Two files are compared on the text after their
 * last dot, and ties fall through to the shared full-path comparator.
 */
package com.lanrobex.fm;

import java.util.Comparator;

/**
 * 按类型排序：文件按扩展名分组（升序，忽略大小写）。同扩展名的文件以及文件夹交给
 * FullPathComparator，所以文件夹仍在文件之前。
 */
final class TypeComparator implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		FileItem fa1 = (FileItem) arg0;
		FileItem fa2 = (FileItem) arg1;
		// For example, "b.jpg" comes before "a.TXT" because "jpg" sorts before "txt" when case is
		// ignored. Any pair that includes a folder skips this step.
		if (!fa1.isFolder() && !fa2.isFolder()) {
			int flag = extension(fa1.getName()).compareToIgnoreCase(extension(fa2.getName()));
			if (flag != 0) {
				return flag;
			}
		}
		return SortComparators.fullPathComparator.compare(arg0, arg1);
	}

	// 最后一个点之后的部分，没有点时为空串
	static String extension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
