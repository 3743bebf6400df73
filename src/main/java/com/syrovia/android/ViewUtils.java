/*
 * Searches a view tree for the first view whose class is the requested type or a subtype,
 * optionally testing the root itself and optionally descending below direct children; a null root
 * or class, or no match, gives null.
 */
package com.syrovia.android;

import android.view.View;
import android.view.ViewGroup;

import com.syrovia.common.Logger;

public abstract class ViewUtils {
	public static final Logger log = Logger.getLogger("DzView");
	public static final Object lock = new Object();

	/**
	 * 定位视图
	 * 
	 * @param root
	 *            指定需要搜索的根域
	 * @param valueClass
	 *            指定视图的类型
	 * @return 返回视图的实例
	 */
	public static <V extends View> V findView(View root, Class<V> valueClass) {
		return findViewIncludingSelf(root, valueClass, true);
	}

	/**
	 * 定位子视图，不搜索根视图本身
	 * 
	 * @param root
	 *            指定需要搜索的根域
	 * @param valueClass
	 *            指定视图的类型
	 * @param searchInChildren
	 *            指定是否递归搜索更深层的子视图
	 * @return 返回视图的实例, 或空(未找到)
	 */
	public static <V extends View> V findChildView(View root, Class<V> valueClass, boolean searchInChildren) {
		if (root == null || valueClass == null) {
			return null;
		}

		if (!(root instanceof ViewGroup)) {
			return null;
		}

		V result;
		View child;

		// 在子视图中搜索
		ViewGroup vParent = (ViewGroup) root;
		int childCount = vParent.getChildCount();
		// Depth-first preorder: child i is tested, then its whole subtree, before child i+1, so
		// the first match in that order wins.
		for (int i = 0; i < childCount; ++i) {
			child = vParent.getChildAt(i);
			if (child == null) {
				continue;
			}

			if (valueClass.isAssignableFrom(child.getClass())) {
				// 我们找到了
				return (V) child;
			}

			// With searchInChildren false only direct children are tested; the recursive call
			// always passes true, so nested levels are searched fully.
			if (searchInChildren) {
				result = findChildView(child, valueClass, true);
				if (result != null) {
					return result;
				}
			}
		}

		// 未找到
		return null;
	}

	public static <V extends View> V findViewIncludingSelf(View root, Class<V> valueClass, boolean searchInChildren) {
		if (root == null || valueClass == null) {
			return null;
		}

		if (valueClass.isAssignableFrom(root.getClass())) {
			// 我们找到了
			return (V) root;
		}

		return findChildView(root, valueClass, searchInChildren);
	}
}
