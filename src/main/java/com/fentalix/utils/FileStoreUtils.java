/*
 * Reads and writes files in the app's private internal storage: serializes objects with Java
 * object streams, copies an input stream into a file, and lists, checks, opens and deletes those
 * files. I/O failures are printed and swallowed, so callers see them only as a null result or not
 * at all.
 */
package com.fentalix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public final class FileStoreUtils {

	/**
	 * Returns null when the file is missing, the stream is corrupt or the stored class cannot be
	 * found; the caller casts the result to the type writeObject stored.
	 */
	public static Object readObject(Context context, String fileName) {
		FileInputStream fis = null;
		ObjectInputStream is = null;
		Object obj = null;
		try {
			fis = context.openFileInput(fileName);
			is = new ObjectInputStream(fis);
			obj = is.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * Copies in 1024-byte chunks and replaces any existing content, since MODE_PRIVATE does not
	 * append. The input stream is closed here in every case, so the caller gives up ownership; a
	 * null stream does nothing and creates no file.
	 */
	public static void writeStream(Context context, String fileName,
			InputStream inputStream) {
		if (null != inputStream) {
			FileOutputStream fos = null;
			byte[] buffer = new byte[1024];
			int length = -1;
			try {
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				while ((length = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The object graph must be Serializable; otherwise the exception is printed and the file may
	 * be left holding an incomplete stream.
	 */
	public static void writeObject(Context context, String fileName, Object o) {
		FileOutputStream fos = null;
		ObjectOutputStream os = null;
		try {
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			os = new ObjectOutputStream(fos);
			os.writeObject(o);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String[] listFiles(Context context) {
		return context.fileList();
	}

	/**
	 * Exact, case-sensitive match against the names from fileList; false when no files exist.
	 */
	public static boolean fileExists(Context context, String fileName) {

		boolean exists = false;

		String[] files = context.fileList();

		for (String file : files) {
			if (file.equals(fileName)) {
				exists = true;
				break;
			}
		}

		return exists;
	}

	/**
	 * Returns null if the file does not exist; the caller must close the stream.
	 */
	public static InputStream openInputStream(Context context, String fileName) {
		InputStream inputStream = null;
		try {
			inputStream = context.openFileInput(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static File getDirectory(Context context, String dirName) {
		return context.getDir(dirName, Context.MODE_PRIVATE);
	}

	public static boolean deleteFile(Context context, String fileName) {
		return context.deleteFile(fileName);
	}
	
}
