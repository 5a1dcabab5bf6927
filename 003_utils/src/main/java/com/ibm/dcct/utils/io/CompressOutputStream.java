/*
 * Writes a zip archive of every file under a folder, recursing into subfolders, then appends any
 * extra file paths the caller has added to the list from getExtraFiles. Folder files keep their
 * path relative to the folder inside the archive, while extra files are stored by bare file name.
 */
package com.ibm.dcct.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressOutputStream {
	
	private List<String> extraFiles = new ArrayList<String>();

	public List<String> getExtraFiles() {
		return extraFiles;
	}

	public void zipDir(String zipFileName, String dirToZip) throws Exception {
		File dirObj = new File(dirToZip);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
				zipFileName));
		
		addDir(dirObj, out, dirToZip);
		if (getExtraFiles().size() > 0) {
			for (String extraFile : getExtraFiles()) {
				// false selects bare-name entries, so an extra file whose name repeats an entry
				// already written makes ZipOutputStream throw ZipException.
				addFile(extraFile, out, dirToZip, false);
			}
		}
		out.close();
	}

	private void addDir(File dirObj, ZipOutputStream out, String dir)
			throws IOException {
		File[] files = dirObj.listFiles();
		
		for (int i = 0; i < files.length; i++) {
			
			if (files[i].isDirectory()) {
				addDir(files[i], out, dir);
			} else {
				addFile(files[i].getAbsolutePath(), out, dir, true);
			}

		}
	}

	private void addFile(String file, ZipOutputStream out, String dir,
			boolean normalFile)
			throws IOException {
		byte[] tmpBuf = new byte[1024];
		FileInputStream in = new FileInputStream(file);

		// Example: dir /data/out and file /data/out/a/b.txt give the entry a/b.txt, because the +1
		// skips the separator after the folder path.
		if (normalFile) {
			// entries are named by their path below the folder, with '/' between names
			out.putNextEntry(new ZipEntry(file.substring(new File(dir).getAbsolutePath().length() + 1).replace(File.separatorChar, '/')));
		} else {
			// extra files are stored by their bare file name
			String[] arr = file.split("/");
			out.putNextEntry(new ZipEntry(arr[arr.length-1]));
		}
		int len;
		while ((len = in.read(tmpBuf)) > 0) {
			out.write(tmpBuf, 0, len);
			
		}
		out.closeEntry();
		in.close();
		
	}

}
