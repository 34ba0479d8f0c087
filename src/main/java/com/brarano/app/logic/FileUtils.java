/*
 * Static file helpers: read a whole file as bytes, write bytes to a file, and check existence and
 * size. Reads and writes signal failure by returning null or false rather than throwing.
 */
package com.brarano.app.logic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	/**
	 * Returns null for a missing path or a directory. The content passes through a String in
	 * 1024-byte chunks using the platform charset and is then re-encoded.
	 */
	public static byte[] readFileBytes(String path) {
		File f = null;
		f = new File(path);
		if (!f.exists() || f.isDirectory())
			return null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(f);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		byte[] bs = new byte[1024];
		StringBuffer sbf = new StringBuffer();

		try {
			int len;
			while ((len = fin.read(bs)) != -1) {
				sbf.append(new String(bs, 0, len));
				bs = new byte[1024];
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sbf.toString().getBytes();
	}

	/**
	 * FileOutputStream creates or truncates the file, and any IOException turns into a false
	 * result.
	 */
	public static boolean writeFileBytes(String path, byte[] bytes) {
		FileOutputStream fo = null;
		try {
			File f = new File(path);
			fo = new FileOutputStream(f);
			if (!f.exists()) {
				f.createNewFile();
			}
			fo.write(bytes);
			fo.flush();
			fo.close();
		} catch (IOException e) {
			return false;
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean fileExists(String path) {
		// A null path or a directory gives false.
		return path != null && new File(path).isFile();
	}

	/** Size of the file in bytes, 0 when there is none. */
	public static long getFileSize(String path) {
		if (!fileExists(path))
			return 0;
		return new File(path).length();
	}
}
