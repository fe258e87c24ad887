/*
 * Extracts the zip archive at _zipFile into the _location directory on the calling thread, then
 * reports through the optional DecompressCallback. The constructor creates the target directory.
 * unzip skips any entry whose resolved path falls outside it, writes each file to a ".tmp" sibling
 * and then renames it to the final name. onComplete receives the location after the last entry,
 * and an IOException, or a file without zip entries, triggers onError and is then rethrown. The
 * finally block removes a half-written temp file and closes the streams.
 */
package com.welriza.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class DecompressZip {
	/**
	 * A single 8 KB buffer is allocated per instance and reused for every entry.
	 */
	private static final int BUFFER_SIZE = 8 * 1024;
	private static final String TEMP_SUFFIX = ".tmp";

	private String _zipFile;
	private String _location;
	private byte[] _buffer;
	private DecompressCallback decompressCallback;

	public interface DecompressCallback {
		void onComplete(String strPath);

		void onError();
	}

	public DecompressZip(String zipFile, String location,
			DecompressCallback callback) {
		_zipFile = zipFile;
		_location = location;
		_buffer = new byte[BUFFER_SIZE];
		decompressCallback = callback;
		// An empty dir resolves to _location itself, so this creates the target and any missing
		// parents.
		dirChecker("");
	}

	public void unzip() {

		InputStream inStream = null;
		ZipInputStream zipInputStream = null;
		OutputStream fout = null;
		boolean foutOpened = false;
		File temp = null;
		boolean tmpCreated = false;
		try {
			try {
				inStream = new FileInputStream(_zipFile);
				zipInputStream = new ZipInputStream(inStream);
				ZipEntry zipEntry = null;
				boolean hasEntry = false;
				while ((zipEntry = zipInputStream.getNextEntry()) != null) {
					hasEntry = true;

					// Entries that resolve outside _location are skipped silently, and extraction
					// continues with the next one.
					if (!isInsideLocation(zipEntry.getName())) {
						continue;
					}
					if (zipEntry.isDirectory()) {
						dirChecker(zipEntry.getName());
					} else {
						// write file
						File file = new File(_location + "/"
								+ zipEntry.getName());
						mkdirsForFile(file.getParentFile());
						String pathFile = _location + "/" + zipEntry.getName();
						// The data first goes to name + ".tmp", so an interrupted copy never
						// leaves a partial file under the final name.
						temp = new File(pathFile + TEMP_SUFFIX);
			            tmpCreated = true;
						fout = new FileOutputStream(temp);
						fout = new BufferedOutputStream(fout);
			            foutOpened = true;
						DownloadFile.copyStream(zipInputStream, fout, _buffer,
								_buffer.length);
						zipInputStream.closeEntry();
			            fout.flush();
			            fout.close();
			            fout = null;
			            foutOpened = false;
			            temp.setReadable(true);
						temp.setWritable(true);
						temp.setExecutable(true);
			            //copy success , so go rename it.
			            temp.renameTo(file);
			            // Clearing the flag and reference stops the finally block from deleting
			            // the file that was just renamed.
			            tmpCreated = false;
			            temp = null;
					}
				}
				// A file that is not a zip reads as one without entries.
				if (!hasEntry) {
					throw new ZipException("no zip entries in " + _zipFile);
				}
				zipInputStream.close();
				zipInputStream = null;
				if (decompressCallback != null) {
					decompressCallback.onComplete(_location);
				}
			} catch (IOException e) {
				if (decompressCallback != null) {
					decompressCallback.onError();
				}
				throw new RuntimeException(e);
			}
		} finally {
	        // Runs on success and on failure; a temp file still marked as created belongs to an
	        // entry whose copy did not finish.
	        if (tmpCreated) {
	            try {
	            	temp.delete();
	            } catch (Exception e) {
	            }
	        }
	        if (foutOpened) {
	            try {
	            	fout.close();
	            } catch (Exception ex) {
	            }
	        }
	        if (zipInputStream != null) {
	            try {
	            	zipInputStream.close();
	            } catch (Exception ex) {
	            }
	        }
			if (inStream != null)
				try {
					inStream.close();
				} catch (Exception e) {
				}
		}
	}

	// rejects entry names that would resolve outside the target directory
	private boolean isInsideLocation(String name) throws IOException {
		// Compares canonical paths. With location "/d", the entry "../x" resolves to "/x" and
		// fails. Requiring base plus a separator stops "/d2/x" from matching base "/d".
		String base = new File(_location).getCanonicalPath();
		String target = new File(_location + "/" + name).getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);
	}

    /**
     * Recurses to the nearest existing ancestor first, so directories are created from the top
     * down, each made readable, writable and executable.
     */
    private void mkdirsForFile(File f) {
		File p = f.getParentFile();
		if (!p.exists()) {
			mkdirsForFile(p);
		}
		if (!f.exists()) {
			f.mkdir();
			f.setReadable(true);
			f.setWritable(true);
			f.setExecutable(true);
		}
	}

	private void dirChecker(String dir) {
		File f = new File(_location + "/" + dir);
		mkdirsForFile(f);
	}
}
