package com.ibm.teamz.internal.langdef.client.util;

import com.ibm.team.repository.client.IContentManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.common.helper.ValidationHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * Provides utility methods for working with content
 */
public class ContentUtil
{
   static
   {
      new ContentUtil();
   }

   private ContentUtil()
   {
   }

   /**
    * Returns the content type from a given file name This method finds a content type for the given file
    * name based on registered content-type handlers, file-name extension map and the system-defined content-type
    * settings. If the given file name contains a "." that does not have a preceding "\" or "/", then this method return
    * a guess based solely on the file-name extension.
    * 
    * @param fileName a file name
    * @return the type of content
    */
   public static String getContentTypeFromFileName(final String fileName)
   {
      ValidationHelper.validateNotEmpty("fileName", fileName); //$NON-NLS-1$

      String retVal = URLConnection.getFileNameMap().getContentTypeFor(fileName);
      // The default file-name map may have no type for log files. Names ending in ".log" in any
      // case, such as "RUN.LOG", fall back to text/plain. Other unknown extensions still return
      // null.
      if(retVal == null && fileName.toLowerCase().endsWith(".log"))  //$NON-NLS-1$
      {
         retVal = "text/plain"; //$NON-NLS-1$
      }
      return retVal;
   }

   /**
    * Determines if a content type is text
    * @param contentType a content type
    * @return true if content is text type; false if not
    */
   public static boolean isTextContentType(final String contentType)
   {
      // A null type is never text. Leading blanks and case are ignored. Any type starting with
      // "text" matches, not only "text/" types.
      return contentType != null && contentType.trim().toLowerCase().startsWith("text"); //$NON-NLS-1$
   }

   /**
    * Converts a string to content
    * @param repository the team repository
    * @param stringContent a string
    * @return the new content object
    * @throws TeamRepositoryException if an error occurs
    */
   public static IContent stringToContent(final ITeamRepository repository,
         final String stringContent)
         throws TeamRepositoryException
   {
      return stringToContent(repository, stringContent, null);
   }

   /**
    * Converts a string to content
    * @param repository the team repository
    * @param stringContent a string
    * @param monitor a progress monitor
    * @return the new content object
    * @throws TeamRepositoryException if an error occurs
    */
   public static IContent stringToContent(final ITeamRepository repository,
         final String stringContent,
         final IProgressMonitor monitor)
         throws TeamRepositoryException
   {
      IContent content = null;

      // If either argument is null, nothing is stored and null is returned. An empty string is
      // still stored.
      if(repository != null && stringContent != null)
      {
         // The content is always stored as text/plain, whatever the string holds.
         content = repository.contentManager().storeContent("text/plain", stringContent, monitor); //$NON-NLS-1$
      }
      return content;
   }

   /**
    * Converts content to a string
    * @param repository the team repository
    * @param content a content object
    * @param monitor a progress monitor
    * @return the string form of the content
    * @throws TeamRepositoryException if an error occurs
    */
   public static String contentToString(final ITeamRepository repository,
         final IContent content,
         final IProgressMonitor monitor)
         throws TeamRepositoryException
   {
      String stringContent = ""; //$NON-NLS-1$

      // A missing repository or content gives an empty string here, whereas contentToStringArray
      // returns null.
      if (content != null && repository != null)
      {
         // 8192 is only the starting capacity; the stream grows for larger content.
         final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
         final IContentManager manager = repository.contentManager();
         manager.retrieveContent(content, outputStream, monitor);
         // The bytes are decoded with the platform default charset.
         stringContent = outputStream.toString();
      }

      return stringContent;
   }

   private static void copyFile(final InputStream in,
         final OutputStream out,
         final int fileLen,
         final IProgressMonitor monitor)
         throws IOException
   {
      final byte[] buffer = new byte[32000];
      int numbytes;
      monitor.beginTask(Messages.ContentUtil_RETRIEVING_CONTENT_PROGRESS, fileLen);
      try
      {
         numbytes = in.read(buffer);
         while (numbytes > -1)
         {
            if (monitor.isCanceled())
            {
               throw new OperationCanceledException();
            }
            out.write(buffer, 0, numbytes);
            monitor.worked(numbytes);
            numbytes = in.read(buffer);
         }
      }
      finally
      {
         monitor.done();
      }

   }

   /**
    * Converts a String Array to a single string content
    * @param repository the team repository
    * @param stringArray a string array
    * @param separatorChar a single character used to separate each string
    * @return the new content object
    * @throws TeamRepositoryException if an error occurs
    */
   public static IContent stringArrayToContent(final ITeamRepository repository,
         final String[] stringArray,
         final char separatorChar)
         throws TeamRepositoryException
   {
      // Null or empty input gives null rather than stored empty content.
      if (repository == null || stringArray == null || stringArray.length == 0)
      {
         return null;
      }

      IContent content = null;

      if(repository != null && stringArray != null && stringArray.length > 0)
      {
         final StringBuffer sb = new StringBuffer();
         for (int i = 0; i < stringArray.length; i++)
         {
            // One null or empty element makes the whole call return null, since
            // contentToStringArray could not give an empty element back.
            if(stringArray[i] == null || stringArray[i].equals("")) //$NON-NLS-1$
            {
               return null;
            }
            sb.append(stringArray[i]);
            // The separator goes only between elements: {"a","b","c"} with ',' becomes "a,b,c".
            if(i < stringArray.length - 1)
            {
               sb.append(separatorChar);
            }
         }
         content = repository.contentManager().storeContent("text/plain", sb.toString(), null); //$NON-NLS-1$
      }

      return content;
   }

   /**
    * Converts content to a string Array using a given separator character.
    * @param repository the team repository
    * @param content a content object
    * @param separatorChar a single character used to separate each string
    * @param monitor a progress monitor
    * @throws TeamRepositoryException if an error occurs
    */
   public static String[] contentToStringArray(final ITeamRepository repository,
         final IContent content,
         final char separatorChar,
         final IProgressMonitor monitor)
         throws TeamRepositoryException
   {
      // Null arguments give null. Stored content that is empty gives an empty array instead.
      if (repository == null || content == null)
      {
         return null;
      }

      final ArrayList stringList = new ArrayList();
      String stringContent = ""; //$NON-NLS-1$

      if (content != null && repository != null)
      {
         final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
         final IContentManager manager = repository.contentManager();
         manager.retrieveContent(content, outputStream, monitor);
         stringContent = outputStream.toString();

         if (stringContent.length() > 0)
         {
            final String delims = new String(new char[] { separatorChar });
            // StringTokenizer merges repeated separators and drops leading and trailing ones:
            // ",a,,b," splits into {"a","b"}.
            final StringTokenizer tokens = new StringTokenizer(stringContent, delims);
            while (tokens.hasMoreTokens())
            {
               stringList.add(tokens.nextToken());
            }

         }

      }

      return (String[]) stringList.toArray(new String[stringList.size()]);
   }

}
