package com.ibm.dcct.utils.io;

import com.ibm.dcct.commons.exception.DetectMimeTypeException;
import com.ibm.dcct.commons.exception.ZipExtractionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * Extracts a zip, including nested zips, into a folder beside it named after the file without its
 * extension. Extracted files are recorded in zipEntries.
 */
public class ZipHandler {

    private Logger logger = Logger.getLogger(getClass());

    private File mainZipFile;
    
	private Map<String, String> zipEntries;
	
	/**
	 * When set, removing the extracted folder also deletes each file's sibling "<name>.flatXml".
	 */
	private boolean flatXml = false;

	/**
	 * This constructor is used to process a file containing the zip.
	 * @param zipFile
	 */
	public ZipHandler(File zipFile) {
		setZipEntries(new HashMap<String, String>());
		setMainZipFile(zipFile);
	}
	
	/**
     * This constructor is used to process a file containing the zip.
     * @param zipFile
     */
    public ZipHandler(File zipFile, boolean flatXml) {
        this(zipFile);
        this.flatXml = flatXml;
    }

    /**
     * @param logger the logger to set
     */
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * @return the logger
     */
    public Logger getLogger() {
        return logger;
    }

    /**
	 * removes folder (r.e. "/1828118634985969/") from temp directory
	 * including sub directories and files
	 */
	public boolean removeExtractedZipFolder(){
		this.getLogger().info("DELETING TEMP DIR: " + getZipTempDirPath());
		return removeExtractedZipFolder(new File(getZipTempDirPath()));
	}
	
	/**
	 * Helper method for deleting entire temp folders. <br>
	 * This method is mainly to delete unzipped zip files,
	 * and it's sub-folders and sub-zip and the files inside them.
	 * 
	 * @param directory	File to delete
	 * @return true if succeeded, false if failed.
	 */
	private synchronized boolean removeExtractedZipFolder(File directory) {
	    //do nothing if no directory
	    if (directory == null) return false;
	    //do nothing if no directory is found
		if(!directory.exists()){
			// A folder that does not exist counts as already removed.
			return true;
		}
		if (!directory.isDirectory()) {
			return false;
		} 
		//check if temp dir is empty
		String[] list = directory.list();
		if (list != null) {
			//iterate files needing deletion
			for (int i=0; i<list.length; i++) {
				File entry = new File(directory, list[i]);
				//go deep in recursion whenever a dir is there
				if (entry.isDirectory()) {
					// Stops at the first failure and leaves the remaining files in place.
					if (!removeExtractedZipFolder(entry))
						return false;
				} else {
					//delete the generated flatXml file for these cases
					if (flatXml) {
    				    File fXml = new File(directory, list[i]+".flatXml");		    
    				    // The result is not checked, so a missing .flatXml sibling is not an
    				    // error.
    				    fXml.delete();
					}
					//delete the file or skip it
					if (!entry.delete())
					    return false;
				}
			}
		}
		//root dir shoud end being empty, so delete it.
		return directory.delete();
	}
	
	/** 
	 * @return the temp directory path where a mainZipFile will be extracted. 
	 */
	public String getZipTempDirPath() {
		// Drops the last four characters, so "/tmp/a.zip" gives "/tmp/a". The name must be longer
		// than four characters.
		return (getMainZipFile().getAbsolutePath().substring
				(0, getMainZipFile().getAbsolutePath().length() - 4));  
		//remove '.zip' from file name
	}
	
	/**
	 * @param mainZipFile the mainZipFile to set
	 */
	public void setMainZipFile(File mainZipFile) {
		this.mainZipFile = mainZipFile;
	}

	/**
	 * @return the mainZipFile
	 */
	public File getMainZipFile() {
		return mainZipFile;
	}

	/**
	 * @return the zipEntries
	 */
	public Map<String, String> getZipEntries() {
		return zipEntries;
	}

	/**
	 * @param zipEntries the zipEntries to set
	 */
	public void setZipEntries(Map<String, String> zipEntries) {
		this.zipEntries = zipEntries;
	}
	
	
	public static void main(String[] args) throws IOException, DetectMimeTypeException, ZipExtractionException {
	    //remove and create!
	    ZipHandler zipHandler = new ZipHandler(new File("/tmp/SampleTest.zip"));
	    // Removes any earlier extraction first, so a rerun starts from an empty folder.
	    zipHandler.removeExtractedZipFolder();
		zipHandler.unzip();
		
		System.out.println("EXTRACTED FILES: " + zipHandler.getZipEntries().size());
        for (Map.Entry<String, String> filePath : zipHandler.getZipEntries().entrySet()) {
            System.out.println(filePath.getKey());
        }
        
	}

	/**
	 * Extracts the contents of the zip file into a folder named after it.
	 */
	public void unzip() throws ZipExtractionException {
		unzip(getMainZipFile().getAbsolutePath());
	}
	
	/**
	 * Extracts a zip file, recursing into nested zip files.
	 */
	private void unzip(String zipFile) throws ZipExtractionException {
		try{
			
			String destinationname = zipFile.substring(0, zipFile.length() - 4); //remove '.zip' from file name
			new File(destinationname).mkdir();
			// Canonical paths resolve ".." and links, so the check below compares real locations.
			String destinationPath = new File(destinationname).getCanonicalPath();
			byte[] buf = new byte[1024];
			ZipInputStream zipinputstream = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry zipentry = zipinputstream.getNextEntry();
			while (zipentry != null){ 
				String entryName = destinationname +File.separatorChar + zipentry.getName() ;
				// normalize both separator styles to the platform one
				entryName = entryName.replace('/', File.separatorChar);
				entryName = entryName.replace('\\', File.separatorChar);
				
				File newFile = new File(entryName);
				String newFilePath = newFile.getCanonicalPath();
				// Rejects an entry that resolves outside the destination; "../x" throws here. The
				// appended separator stops "/tmp/ab" from matching "/tmp/a".
				if (!newFilePath.equals(destinationPath)
						&& !newFilePath.startsWith(destinationPath + File.separator)) {
					throw new IOException("Zip entry is outside of the target dir: " + zipentry.getName());
				}
				if (zipentry.isDirectory()) { 
					// Assume directories are stored parents first then children.
					if (!newFile.mkdirs() && !newFile.isDirectory()) {
						break;
					}
					zipentry = zipinputstream.getNextEntry();
					continue;
				}
				
				// Nested zips are not recorded themselves. Their contents are recorded once
				// extracted.
				if (!entryName.endsWith(".zip")) {
					// The key is the path after the main zip's base path. With main "/tmp/S.zip",
					// "/tmp/S/d/f.txt" gives "/d/f.txt". The value is the full path.
					String zipPath = entryName.substring(getMainZipFile().getAbsolutePath().length()-4);
					getZipEntries().put(zipPath, entryName);
				}
				// zips without folder entries need the file's folders made here
				newFile.getParentFile().mkdirs();
				FileOutputStream fileoutputstream = new FileOutputStream(entryName);
				// read returns -1 at the end of the current entry, not at the end of the archive.
				for (int n; (n = zipinputstream.read(buf, 0, 1024)) > -1;) {
					fileoutputstream.write(buf, 0, n);
				}
				fileoutputstream.close(); 
				zipinputstream.closeEntry();
				
				//if we see a new zip wrapping inside a zip.. cheat and cut!! 
				if(entryName.endsWith(".zip")){ 
					// Extracts into a folder beside the nested zip, then deletes the nested zip
					// file.
					unzip(entryName);
					
					//delete zip so it is not processed as an atom
					newFile.delete(); 
				}
				zipentry = zipinputstream.getNextEntry();
			}
			zipinputstream.close();
		}catch (FileNotFoundException e) {
			// Every failure, including the path check above, becomes a ZipExtractionException
			// naming this zip. Files already written are not removed.
			throw new ZipExtractionException("Unable to classify contents of zip file because zip extraction failed"+
					 " ZipFileName:" + zipFile, e);	
		} catch (ZipException e) {
			throw new ZipExtractionException("Unable to classify contents of zip file because zip extraction failed"+
					" ZipFileName:" + zipFile, e);		
		} catch (IOException e) {
			throw new ZipExtractionException("Unable to classify contents of zip file because zip extraction failed"+
					" ZipFileName:" + zipFile, e);		
		}
	}
}
