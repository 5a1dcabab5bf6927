/*
 * Copies an input stream into a file in the JVM temp directory on a single worker thread, so the
 * caller can put a time limit on the copy. getTempFileFromIS wraps the copy in a task that deletes
 * its partial file after an I/O error, submits the task and waits. Failures other than a timeout
 * reach the caller as RemoteFileException. The uuid and filename given to the constructor shape
 * the temp file name and the log messages.
 */
package com.ibm.dcct.utils.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RemoteFile {

    /**
     * Created on first use by getLogger unless setLogger supplies one, so the code reads it
     * through getLogger and not directly.
     */
    private Logger logger;
    
    //The temp file prefix, to aid in search.
    public static final String FIXEDPREFIX = "dcct_tmp_";
    
    private String filename;
    private String uuid;
    private String tmpDir;
    
    public RemoteFile(String uuid, String filename) {
        this.setUuid(uuid);
        this.setFilename(filename);
        tmpDir = System.getProperty("java.io.tmpdir"); 
    }
    
    /**
     * Asynchronously copies the given stream into a temp file, waiting at most timeoutInSecs.
     * @param timeoutInSecs 
     * 
     * @throws RemoteFileException 
     * @throws TimeoutException 
     */
    public File getTempFileFromIS(final InputStream fileIS, int timeoutInSecs) throws RemoteFileException, TimeoutException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Example: uuid abc and filename report.pdf give the temp name dcct_tmp_abc_report.pdf.
        // The fixed prefix lets temp files from this class be found by name.
        final String prefix = FIXEDPREFIX + uuid + "_";
        final String suffix = filename;
        //create a callable object to execute the download
        Callable<File> callable = new Callable<File>() {
            
            @Override
            public File call() throws RemoteFileException {
                
                File tempFile = null;
                FileOutputStream fout = null;
                BufferedInputStream in = null;
                
                // Set only in the catch blocks, so the finally deletes the temp file after an I/O
                // failure but leaves it for the caller after a successful copy.
                boolean hasException = false;
                
                // The temp name keeps only the last 50 characters of filename, so a 60-character
                // name loses its first 10. An existing file with the same name is overwritten. The
                // caller's stream is wrapped here but not closed.
                try {
                    in = new BufferedInputStream(fileIS);

                    // Setup a temp local file to copy the file to.
                    tempFile = new File(tmpDir, prefix + StringUtils.substring(suffix, -50));
                    fout = new FileOutputStream(tempFile);
                    
                    long dlStart = System.currentTimeMillis();
                    if (getLogger().isDebugEnabled())
                        getLogger().debug("Starting to download a new file.");
                    
                    //copy file
                    final byte data[] = new byte[1024 * 10];
                    int bytes = 0;
                    // read returns -1 only at end of stream, so an empty input still produces an
                    // empty temp file.
                    while ((bytes = in.read(data)) != -1) {
                        fout.write(data, 0, bytes);
                    }
                    fout.flush();
                    //close output file
                    IOUtils.closeQuietly(fout);
                    
                    if (getLogger().isDebugEnabled()) {
                        // Integer division truncates, so a copy that takes 1999 ms is logged as 1
                        // second.
                        getLogger().debug("Finished downloading file, took [" + ((System.currentTimeMillis() - dlStart)/1000) + "] seconds");
                        getLogger().debug("Temp file saved to: " + tempFile.getPath());
                    }
                    return tempFile;
                } catch (MalformedURLException e) {
                    getLogger().warn("Error downloading file " + filename, e);
                    hasException = true;
                    throw new RemoteFileException(e);
                } catch (IOException e) {
                    getLogger().warn("Error downloading file " + filename, e);
                    hasException = true;
                    throw new RemoteFileException(e);
                } finally {
                    IOUtils.closeQuietly(fout);
                    //delete if exception and file exists
                    if (hasException && tempFile != null && tempFile.exists()) {
                        try {
                            if (getLogger().isDebugEnabled())
                                getLogger().debug("Deleting temp file " + tempFile.getPath());
                            tempFile.delete();
                        } catch (Throwable e) {
                            getLogger().warn("Could not delete temp file: " + tempFile.getAbsolutePath());
                        }
                            
                    }
                }
            }
        };

        // The task runs on the executor's single thread while this thread waits on the Future.
        Future<File> future = executor.submit(callable);

        try {
            // A timeout is rethrown unchanged so callers can tell it apart. An I/O failure inside
            // the task arrives as an ExecutionException and is wrapped again, so the
            // RemoteFileException raised in call ends up two causes deep. shutdownNow in the
            // finally runs on every path and interrupts a worker that is still copying.
            return future.get(timeoutInSecs, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            getLogger().warn("Error downloading file [" + filename + "]", e);
            throw new RemoteFileException(e);
        } catch (ExecutionException e) {
            getLogger().warn("Error downloading file ["+ filename + "]", e);
            throw new RemoteFileException(e);
        } catch (TimeoutException e) {
            getLogger().warn("Error downloading file [" + filename + "]", e);
            throw e;
        } catch (Throwable e) {
            getLogger().warn("Error downloading file [" + filename + "]", e);
            throw new RemoteFileException(e);
        } finally {
            //shutdown thread if needed and return whatever happened.
            executor.shutdownNow();
        }
    }
    
    
    /**
     * Manual run that opens a remote stream, copies it with a ten-second limit, and prints the
     * temp path or a notice when no file came back.
     */
    public static void main(String[] args) throws IOException {
        
        RemoteFile rf = new RemoteFile("3993939393", "Stellent.linux64.tar.gz");
        rf.getLogger().setLevel(Level.DEBUG);
        InputStream is = null;
        File temp = null;
        try {
            is = new URL("ftp://downloads.example/projects/Stellent/Stellent.linux64.tar.gz").openStream();
            temp = rf.getTempFileFromIS(is, 10);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RemoteFileException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        
        if (temp == null)
            System.out.println("es nulo..");
        else
            System.out.println(temp.getPath());
        
        is.close();
        System.out.println("IS CLOSED!!!");
    }
    
    /**
     * Because it is a non-static inner class, it can only be created through a RemoteFile
     * instance, which the anonymous task reaches through its enclosing object.
     */
    public class RemoteFileException extends Exception {

        public RemoteFileException(String message,
                                   Throwable cause) {
            super(message, cause);
            
        }

        public RemoteFileException(Throwable cause) {
            super(cause);
            
        }
        
    }


    public void setFilename(String filename) {
        this.filename = filename;
    }


    public String getFilename() {
        return filename;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public String getUuid() {
        return uuid;
    }
    
    public Logger getLogger() {
        if (logger == null)
            logger = Logger.getLogger(this.getClass());
        return logger;
    }
    
    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
