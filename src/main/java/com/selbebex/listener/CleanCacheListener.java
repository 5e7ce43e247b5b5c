package com.selbebex.listener;

/**
 * 清除缓存的监听.
 * <p>
 * 类描述：一般用于清空缓存的时候，对缓存清理完成的时候进行一个监听，以便对界面进行刷新。
 * <p>
 */
public interface CleanCacheListener {
	/**
	 * Called once cache clearing completes, so the screen can refresh.
	 */
	public void onCleanCompelement();
}
