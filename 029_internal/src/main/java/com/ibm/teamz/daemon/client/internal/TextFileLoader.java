/*
 * Writes text content from an input stream either to a z/OS UNIX path or to a data set member. The
 * stream is decoded with the server encoding and re-encoded with the local encoding, and it can be
 * wrapped in a pseudo SO/SI converter. updateContents picks the target from the stored path. For
 * UNIX paths it creates the parent directories first and can copy only a leading or trailing
 * percentage of the content. Member writes always copy everything through a ZFile opened in text
 * mode.
 */
package com.ibm.teamz.daemon.client.internal;

import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.repository.common.utils.ReaderToInputStream;
import com.ibm.teamz.build.ant.zos.utils.JzosUtility;
import com.ibm.teamz.fileagent.internal.extensions.impl.ConvertFromPseudoSOSIInputStream;
import com.ibm.teamz.fileagent.internal.extensions.impl.ZFileInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextFileLoader {
    private final static Log LOG = LogFactory.getLog(TextFileLoader.class);
    
    /**
     * Accepted values for the direction argument: TOP keeps the start of the content and BOT keeps
     * the end.
     */
    final static String TOP = "top"; //$NON-NLS-1$
    final static String BOT = "bot"; //$NON-NLS-1$

    private final String fullPath;
    /**
     * A buffer size of 0 makes both copyByte overloads allocate an 8192-byte buffer; any other
     * value is used as given.
     */
    private final static int BUFFER_SIZE_UNDEFINED = 0;  // Use the default buffer size
    private final static String WRITE_TEXT_FILE_OPTIONS = "wt"; //$NON-NLS-1$


    public TextFileLoader(String fullPath) throws FileSystemException {
        this.fullPath = fullPath;
    }
    
    /**
     * A name counts as a UNIX path when it contains a forward slash or a backslash; any other name
     * is treated as a data set member name.
     */
    private static boolean isHierarchical(String name) {
    	if ((!name.contains("/")) && (!name.contains("\\")))
    		return false;
    	return true;
    }
    
    /**
     * size is a percentage string and sizemax a byte count. They only matter on the UNIX path
     * branch, and a sizemax of 0 copies the whole stream; direction must be TOP or BOT.
     */
    public void updateContents(InputStream inputStream, String localEncoding, String serverEncoding, 
    								String direction, String size, long sizemax) throws IOException, FileSystemException{
    	if (isHierarchical(fullPath)){
    		createAlldirs(fullPath);
    		updateFileTextContents(inputStream,fullPath,localEncoding,serverEncoding,direction,size,sizemax);
    	}
    	else {
    		// The member name is reformatted by JzosUtility before ZFile opens it; the size and
    		// direction arguments are not used on this branch.
    		String formattedMember = JzosUtility.getSlashSlashQuotedDSN(fullPath);
    		updateMemberTextContents(inputStream,formattedMember,localEncoding,serverEncoding);
    	}
    }

    /*
     * Create all missing directories for the fully qualified file path.
     */
    private void createAlldirs(String fp) {
        // Pull off just the directory portion of the file path.
        int lastSlash = fp.lastIndexOf('/');
        // Only '/' is searched, so a path containing only backslashes, or with no slash at all,
        // creates no directories. mkdirs leaves existing directories as they are.
        if (lastSlash < 0)
            return;
        String dirs = fp.substring(0, lastSlash);
        File file= new File(dirs);
        file.mkdirs();    // Create any missing directories.
    }
    
    private void updateFileTextContents(InputStream inputStream, String fullPath, String localEncoding, String serverEncoding,
    		String direction, String size, long sizemax)
    		throws IOException{
    	int percentToDownload = 0;
    	long offset = 0;
    	long sizeToDownload = 0;
    	// Defaults apply only when a partial copy is requested: a missing size becomes 100
    	// percent, and a missing or unknown direction is set to TOP.
    	if (sizemax != 0){
    		if (size==null)
    			size = "100"; //$NON-NLS-1$
    		if (direction==null || (direction!= null && ((!direction.equals(TOP) && !direction.equals(BOT))))){
    			direction =TOP;
    	    	if (LOG.isWarnEnabled())
    	    		LOG.warn("Direction are neither bot or top, choose bot by default"); //$NON-NLS-1$
    		}
    	}
    	
    	if (serverEncoding == null) {
            // sane default
            serverEncoding = "UTF-8"; //$NON-NLS-1$
    	}

        OutputStream out = null;
        // The InputStreamReader decodes the incoming bytes with serverEncoding, and
        // ReaderToInputStream is given localEncoding to turn the characters back into bytes for
        // the file.
        ReaderToInputStream contentStream = new ReaderToInputStream(new InputStreamReader(inputStream, serverEncoding), localEncoding);
        int buf_size = 0; // Unspecified
        try {
        	File f = new File(fullPath);
            out = new FileOutputStream(f);
            // When the local encoding calls for it, the converted stream is wrapped in
            // ConvertFromPseudoSOSIInputStream before copying.
            boolean bConvertSOSI = ZFileInterface.SOSIConversionNeeded(localEncoding);
            if (sizemax!=0){
	            percentToDownload = convertSize(size);
	            if (percentToDownload > 100)
	            	percentToDownload = 100;
	            // Example with sizemax 1000 and size "30": TOP copies bytes 0 to 299. BOT sets
	            // percentToDownload to 70 and skips 700 bytes, then copies until the running
	            // count, which includes the skipped bytes, reaches 1000, so the last 300 bytes are
	            // written.
	            if (direction.equals(TOP))
	            	sizeToDownload = sizemax*percentToDownload/100;
	            else {
	            	percentToDownload = 100-percentToDownload;
	            	offset = sizemax*percentToDownload/100;
	            	sizeToDownload = sizemax;
	            }
	            if (!bConvertSOSI)
	            	copyByte(contentStream, out, buf_size, sizeToDownload, offset); 
 		        else
 		        	copyByte(new ConvertFromPseudoSOSIInputStream(contentStream), out, buf_size, sizeToDownload, offset); 
            }
            else {
            	if (!bConvertSOSI)
	            	copyByte(contentStream, out, buf_size); 
		        else
		        	copyByte(new ConvertFromPseudoSOSIInputStream(contentStream), out, buf_size);
            }
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                throw e;
            }
        }
        inputStream.close();
        out.flush();
        out.close();
    }
    
    /**
     * A size string that is not a valid integer yields 0, so a partial copy in TOP direction
     * writes nothing and one in BOT direction copies everything.
     */
    private int convertSize(String size){
    	int result = 0;
    	try{
    		result = Integer.parseInt(size);
    	} catch (NumberFormatException e) {
    	}
    	return result;
    }
     
    private void updateMemberTextContents(InputStream inputStream, String formattedMember, String localEncoding, String serverEncoding)
    	throws IOException
    {
    	if (serverEncoding == null) serverEncoding = "UTF-8"; // sane default //$NON-NLS-1$

        OutputStream out = null;
        ReaderToInputStream contentStream = new ReaderToInputStream(new InputStreamReader(inputStream, serverEncoding), localEncoding);
        int buf_size = 0; // Unspecified
        boolean bConvertSOSI = false;
        try {
            // The "wt" options open the member for writing in text mode through JZOS.
            ZFile zFileOut = new ZFile(formattedMember, WRITE_TEXT_FILE_OPTIONS);
            out = zFileOut.getOutputStream();
            bConvertSOSI = ZFileInterface.SOSIConversionNeeded(localEncoding);
            if (!bConvertSOSI)
            	copyByte(contentStream, out, buf_size); 
	        else
	        	copyByte(new ConvertFromPseudoSOSIInputStream(contentStream), out, buf_size);
            out.flush();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                throw e;
            }
        }
    }
    
    private static long copyByte(InputStream input, OutputStream output, int buffer_size) throws IOException {
        // Copies the whole stream in buffer-sized reads and returns the total number of bytes
        // written.
        byte[] buffer = new byte[buffer_size == BUFFER_SIZE_UNDEFINED ? 8192 : buffer_size];
        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
    
    private static long copyByte(InputStream input, OutputStream output, int buffer_size,
    		long size_max, long offset) throws IOException {
    	
    	byte[] buffer = new byte[buffer_size == BUFFER_SIZE_UNDEFINED ? 8192 : buffer_size];
    	long count = 0;
    	
    	// count starts at the number of bytes skip actually reports, which may be fewer than
    	// offset. It is compared against size_max as an absolute stream position, not as a count
    	// of bytes written.
    	if (offset > 0)
    		count = input.skip(offset);
    	
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
           	if (count> size_max)
              	break;
           	// Write no more than what is left up to size_max.
           	if (n > size_max - count)
           		n = (int) (size_max - count);
        	output.write(buffer, 0, n);
            count += n;
            if (count >= size_max)
               	break;
        }
        return count;
    }
}
