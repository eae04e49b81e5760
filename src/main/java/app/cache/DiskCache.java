/*
 * Keeps downloaded data as files in one directory and tracks their total bytes in size, which the
 * constructor fills by scanning the directory. put streams input into a .tmp file beside the
 * target, resuming at that file's current length. On success it renames the file onto the target,
 * adds the new bytes to size and calls prune, which deletes the oldest-modified files until size
 * is below maxSize.
 */
package app.cache;

import android.os.Environment;
import android.os.StatFs;

import com.google.common.base.Preconditions;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.JkLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.Consumer2;
import app.util.FileUtil;
import app.util.IoUtils;

import listener.ProgressListener;

/**
 * 
 * DiskCache stores data on file system. If it is full, it removes the least
 * recently modified files.
 */
public final class DiskCache {
	
	private static final String TAG = "JkLog-" + DiskCache.class.getSimpleName();
	
	// checks whether external storage is mounted, and whether there is more
	// than 100 M available.
	private static boolean hasFreeSpace() {
		String sdcardState = Environment.getExternalStorageState();
		if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			JkLog.logErrorWithThrowable(TAG, "SDCard is not mounted", null);
			return false;
		}
		long availableSize = availableBytes();
		// The threshold is 100 * 1024 * 1024 = 104,857,600 bytes; having exactly that much free
		// still counts as no space.
		if (availableSize <= 100 * 1024 * 1024) {
			return false;
		}
		return true;
	}
	
	private static File resolveDirectory(String group) {
		boolean includingBackupDirs = true;
		return new File(FileUtil.resolveCacheDir(group, includingBackupDirs));
	}
	
	private static long availableBytes() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(sdcardDir.getPath());
		// For example, 4096-byte blocks times 50,000 available blocks gives 204,800,000 bytes.
		return sf.getBlockSizeLong() * sf.getAvailableBlocksLong();
	}
	
	private final File directory;
	private final int maxSize;
	
	/**
	 * Running byte total of every entry counted in the directory, temp files included; prune
	 * compares it with maxSize.
	 */
	private int size;
	
	public DiskCache(String group, int maxSize) {
		this(resolveDirectory(group), maxSize);
	}
	
	public DiskCache(File directory, int maxSize) {
		this.size = 0;
		Preconditions.checkNotNull(directory);
		this.directory = directory;
		this.maxSize = maxSize;
		
		// get the size of all the files
		forEachFile(file -> size += file.length());
	}
	
	/**
	 * Sorts oldest first by lastModified; the sort is stable, so equal timestamps keep their
	 * listing order.
	 */
	private List<File> listFilesByAge() {
		if (!directory.exists() || !directory.isDirectory()) {
			return null;
		}
		
		File[] files = directory.listFiles();
		List<File> ls = Arrays.asList(files);
		Collections.sort(ls, (f1, f2) -> {
			if (f1.lastModified() < f2.lastModified()) {
				return -1;
			} else if (f1.lastModified() == f2.lastModified()) {
				return 0;
			} else {
				return 1;
			}
		});
		return ls;
	}
	
	private void forEachFile(Consumer2<File> consumer) {
		if (!directory.exists() || !directory.isDirectory()) {
			return;
		}
		
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file == null) {
		        continue;
		    }
			consumer.accept(file);
		}
	}
	
	// remove the oldest files until the cache is below its maximum size
	private void prune() {
		// Pruning starts once size reaches maxSize: with maxSize 1000 and size 1000, files are
		// deleted until size drops below 1000.
		if (size < maxSize) {
			return;
		}
		if (!directory.exists() || !directory.isDirectory()) {
			return;
		}
		
		List<File> files = listFilesByAge();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (size < maxSize) {
				return;
			}
			// The length is read before delete, since a deleted file reports 0; a failed delete
			// leaves size unchanged and moves on to the next file.
			long fileSize = file.length();
			if (file.delete()) {
				size -= fileSize;
				JkLog.logInfo(TAG, "cache prune:  directory=" + file.getPath() + "  totalSize=" + size);
			} else {
				JkLog.logMessageWithTag(TAG, "Could not delete cache filename=" + file.getName());
			}
		}
	}
	
	public synchronized void clear() {
		forEachFile(file -> file.delete());
		size = 0;
	}
	
	public void destroy() {
		try {
			clear();
			FileUtil.deleteRecursively(directory);
		} catch (Exception e) {
			
		}
	}
	
	public long totalSize() {
		return FileUtil.getDirectorySize(directory);
	}
	
	public File fileFor(String key) {
		return new File(directory, Downloader.Companion.toCacheKey(key));
	}
	
	public File tempFileFor(String key) {
		File targetFile = fileFor(key);
		// The temp file sits in the target's directory, so the constructor's scan counts it and
		// renameTo stays within one directory.
		return new File(targetFile.getAbsolutePath() + ".tmp");
	}
	
	public synchronized boolean put(String remoteUrl, InputStream input, ProgressListener<Long> progressListener) {
		if (input == null) {
			return false;
		}
		if (!hasFreeSpace()) {
			JkLog.logErrorWithThrowable(TAG, "put failed:  checkSDCard ", null);
			return false;
		}
		if (!directory.exists()) {
			directory.mkdirs();
		}
		
		File targetFile = fileFor(remoteUrl);
		
		// an interrupted download resumes at the end of its temporary file
		File downloadingFile = tempFileFor(remoteUrl);
		final long position = downloadingFile.length();
		
		RandomAccessFile output = null;
		try {
			output = new RandomAccessFile(downloadingFile, "rw");
			output.seek(position);
			
			long totalBytesRead = position;
			if (progressListener != null) {
				// The listener first gets the resumed byte count, then the running total after
				// each read, reported before that chunk is written.
				progressListener.accept(totalBytesRead);
			}
			byte[] buffer = new byte[IoUtils.BUFFER_SIZE];
			int bytesRead;
			while ((bytesRead = input.read(buffer, 0, IoUtils.BUFFER_SIZE)) != -1) {
				totalBytesRead += bytesRead;
				if (progressListener != null) {
					progressListener.accept(totalBytesRead);
				}
				output.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The temp file stays for a later resume, so the bytes it gained here are counted now;
			// a later successful put subtracts position so they are not counted twice.
			size += (downloadingFile.length() - position);
			return false;
		} finally {
			IoUtils.closeQuietly(output);
		}
		
		// Example: a 300-byte temp file gains 200 bytes and replaces a 100-byte target, so size
		// grows by 500 - 300 - 100 = 100.
		long replacedSize = targetFile.length();
		boolean saved = downloadingFile.renameTo(targetFile);
		if (saved) {
			long fileSize = targetFile.length();
			// Only the bytes appended by this call are added, less the length of any file it
			// replaces. The resumed part is left out of the increment.
			size += (fileSize - position - replacedSize);
			JkLog.logInfo(TAG, "cache put:  directory=" + targetFile.getPath() + "  totalSize=" + size);
			prune();
			downloadingFile.delete();
		}
		
		// False for null input, too little free space, a read or write failure, or a failed
		// rename.
		return saved;
	}
	
}
