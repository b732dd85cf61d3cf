/*
 * Prints task start, progress, success, cancel and failure to standard output. Progress is the
 * integer percentage curSize * 100 / totalSize, so 512 of 2048 bytes prints 25%.
 */
package com.lanrobex.fm.kuaipanapi.netbase;

/**
* @Description 提供一个基於屏幕打印进度的 实现
*/

public class BaseTransformListener implements ITranformListener {

	@Override
	public void onCancel() {
		System.out.println("\ufffd\ufffd\ufffd\ufffd\u0221\ufffd\ufffd");
	}

	@Override
	public void onFail() {
		System.out.println("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
	}

	@Override
	public void onProgress(long curSize, long totalSize, int speed) {
		System.out.println("当前进度:" + (curSize * 100 / totalSize) + "%\t当前速度:" + speed + "Kb/s");
	}

	@Override
	public void onStart() {
		System.out.println("任务开始");
	}

	@Override
	public void onSuccess() {
		System.out.println("任务成功");
	}

}
