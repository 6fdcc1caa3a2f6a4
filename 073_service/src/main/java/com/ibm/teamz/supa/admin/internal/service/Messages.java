package com.ibm.teamz.supa.admin.internal.service;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.service.ProcessAreaMessages;
import com.ibm.team.repository.service.ClientMessages;
import com.ibm.team.repository.service.IRepositoryItemService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to get NL strings. 
 */
public class Messages
{

   private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.service.messages"; //$NON-NLS-1$

   /**
    * The bundle is loaded in the default locale during class initialization. If it is missing, the
    * class fails to load.
    */
   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

   private static final Messages SELF = new Messages();

   private Messages()
   {
   }
   /**
    * Get client string for the provided key. 
    * 
    * @param key Key of the message to get.
    * @return  Given message
    */   public static String getClientString(String key)
   {
      try
      {
         // Client text is resolved through ClientMessages, while server text reads RESOURCE_BUNDLE
         // directly.
         return ClientMessages.getString(SELF, BUNDLE_NAME, key); 
      }
      catch (MissingResourceException e)
      {
         // A missing key yields "!key!" instead of throwing, so absent text shows up visibly
         // without failing the caller.
         return '!' + key + '!';
      }
   }
   /**
    * Get server string for the provided key. 
    * 
    * @param key Key of the message to get.
    * @return  Given message
    */   public static String getServerString(String key)
   {
      try
      {
         return RESOURCE_BUNDLE.getString(key);
      }
      catch (MissingResourceException e)
      {
         return '!' + key + '!';
      }
   }

   /**
    * Get the process area string for the provided key. 
    * 
    * @param key Key of the message to get.
    * @return  Given message
    */
   public static String getProcessAreaString(String key, IProjectAreaHandle projectArea,
         IRepositoryItemService repoItemService)
   {
      return ProcessAreaMessages.getString(SELF, BUNDLE_NAME, key, projectArea, repoItemService);
   }

   
}
