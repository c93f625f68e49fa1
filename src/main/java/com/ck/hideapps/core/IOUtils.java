/*
 * Turns one read call, at most 1024 bytes, into a string in the default charset; end of stream
 * gives an empty string.
 */
package com.ck.hideapps.core;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
	
	public static String read2String(InputStream in) throws IOException {
		byte buf[] = new byte[1024];
		StringBuilder sb = new StringBuilder();
		int ret = in.read(buf);
		if (ret > 0) {
			sb.append(new String(buf, 0, ret));
		}
		return sb.toString();
	}
}
