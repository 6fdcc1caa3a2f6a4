package com.ibm.teamz.langdef.common.translator;

import com.ibm.teamz.internal.langdef.common.translator.TranslatorTypeExtensionManager;

/**
 * Manages the registered translator types.  There can be only one translator 
 * type registration object available.  Always use getInstance() method 
 * to obtain the object for this class.
 *
 * @see #getInstance()
 */
public class TranslatorTypeRegistry {
	
   private static TranslatorTypeRegistry fRegistry;

   /**
    * No-args constructor that is marked protected to avoid direct instantiation of this class
    */
   protected TranslatorTypeRegistry() {}	
	
   /**
    * Get the only instance of this class. No-args.
    * @return the single instance of TranslatorTypeRegistry
    */
   public static TranslatorTypeRegistry getInstance() {
      // The lock is the extension manager's class object, so this call contends with any code
      // synchronized on that class.
      synchronized (TranslatorTypeExtensionManager.class) {
         // The null check sits inside the lock so racing first calls still create only one
         // instance.
         if (fRegistry == null) {
            fRegistry = new TranslatorTypeRegistry();
         }
      }
      return fRegistry;
   }

   /**
    * Get all the available translator types at runtime.
    * 
    * @return an array with all the available translator types
    */
   public ITranslatorType[] getTranslatorTypes() {
      // The registry keeps no state; every call delegates to the extension manager.
      return TranslatorTypeExtensionManager.getInstance().getTranslatorTypes();
   }

   /**
    * Get a specific translator type by passing the unique identifier of the 
    * translator type to this method.  
    * 
    * @param typeId the unique identifier of the translator type
    * @return a specific ITranslatorType that represents the given id
    */
   public ITranslatorType getTranslatorType(final String typeId) {
      // What an unknown or null id returns is decided by the extension manager.
      return TranslatorTypeExtensionManager.getInstance().getTranslatorType(
            typeId);
   }
	
	
}
