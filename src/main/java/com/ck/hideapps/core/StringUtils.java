package com.ck.hideapps.core;

/**
 * @ClassName: StringUtils
 * @Description:字符串拓展类
 */
public class StringUtils {
	
	/**
	 * 合并字符串<p>
	 * join strings in strings_list
	 * @param strings_list 字符串数组
	 * @return 合并之后的字符串
	 */
	public static String uniteString(String[] strings_list) {
		StringBuilder sb = new StringBuilder();
		for(String lstr : strings_list) {
			sb.append(lstr);
		}
		return sb.toString();
	}
	
	/**
	 * 合并字符串 根据根据指定分隔符<p>
	 * join strings in strings_list separated by splitor
	 * @param strings_list 字符串数组，最后一项为分隔符
	 * @return 合并之后的字符串
	 */
	public static String uniteStringBySplitor(String[] strings_list) {
		//最后一项为分隔符sperator
		String splitor = strings_list[strings_list.length-1];
		// The last item is the separator, so it is never joined. Example: {"a","b",","} gives
		// "a,b". A one-item array gives "", and an empty array throws.
		int len = strings_list.length-1;
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i < len;i ++) {
			sb.append(strings_list[i]);
			if (i != len-1) {
				sb.append(splitor);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 合并字符串 根据根据指定分隔符<p>
	 * join strings in strings_list separated by splitor, skipping the second to last item
	 * @param strings_list 字符串数组，最后一项为分隔符
	 * @return 合并之后的字符串
	 */
	public static String uniteStringBySplitor4Line(String[] strings_list) {
		//最后一项为分隔符sperator
		String splitor = strings_list[strings_list.length-1];
		// The last two items are left out of the join. Example: {"a","b","c",","} gives "a,b". An
		// array of one or two items gives "".
		int len = strings_list.length-2;
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i < len;i ++) {
			sb.append(strings_list[i]);
			if (i != len-1) {
				sb.append(splitor);
			}
		}
		return sb.toString();
	}
	
	
	
}
