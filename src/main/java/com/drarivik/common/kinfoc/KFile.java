/*
 * Writes and reads small files under the app's private files directory. saveCacheFile writes a
 * byte array only when an exclusive lock on the file can be taken at once. readBuffer loads a
 * whole file into memory in chunks of at most MAX_FILE_LEN bytes.
 */
package com.drarivik.common.kinfoc;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * 处理文件读写功能的封装类
 */
public class KFile {
	// 读取文件时的缓冲长度
	public static final int MAX_FILE_LEN = 1024; // 1 k

	// 上下文
	private Context context = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public KFile(Context context) {
		// The context is needed by saveCacheFile to locate the files directory; readBuffer is
		// static and does not use it.
		this.context = context;
	}

	/**
	 * 存储缓冲文件内容到文件，并进行写加锁
	 * 
	 * @param dirName
	 *            // 文件目录
	 * @param fileName
	 *            // 文件名
	 * @param content
	 *            // 文件内容
	 * @return 是否成功
	 */
	public boolean saveCacheFile(String dirName, // 文件目录
			String fileName, // 文件名
			byte[] content) throws IOException {
		boolean bReturn = false;
		// 应用文件目录不可用时直接返回失败
		File fileDir = context.getFilesDir();
		if (fileDir == null)
			return bReturn;

		FileOutputStream fos = null;
		FileLock fl = null;
		// The target is filesDir/dirName/fileName; the directory is not created here, so a missing
		// dirName makes the stream constructor throw FileNotFoundException.
		File file = new File(context.getFilesDir().getAbsolutePath()
				+ File.separatorChar + dirName, fileName);
		// The stream opens in append mode, and the file is emptied only once the lock is held.
		fos = new FileOutputStream(file, true);
		try {
			FileChannel fc = fos.getChannel();

			// tryLock returns null without waiting when another process holds the lock; nothing is
			// written and false is returned.
			fl = fc.tryLock();
			if (fl != null) {
				try {
					fc.truncate(0);
					fos.write(content);
				} finally {
					fl.release();
				}
				bReturn = true;
			}
		} finally {
			fos.close();
		}

		return bReturn;
	}

	/**
	 * 以最多 MAX_FILE_LEN 个字节为一块读取文件的全部内容
	 * 
	 * @param file
	 *            要读取的文件
	 * @return 文件内容,文件无可读数据时返回null
	 * @throws IOException
	 */
	public static byte[] readBuffer(File file) throws IOException {
		FileInputStream fr = new FileInputStream(file);
		try {
			// The chunk size is min(available, 1024); a 3000-byte file is read as 1024 + 1024 +
			// 952 bytes.
			int len = fr.available();
			if (len > MAX_FILE_LEN) {
				len = MAX_FILE_LEN;
			}

			// When available() reports zero, the method returns null instead of an empty array.
			if (len > 0) {
				byte[] b = new byte[len];
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				int readLen = fr.read(b);
				while (-1 != readLen) {
					fos.write(b, 0, readLen);
					readLen = fr.read(b);
				}

				byte[] byteReturn = fos.toByteArray();
				fos.close();
				return byteReturn;
			}

			return null;
		} finally {
			fr.close();
		}
	}

}
