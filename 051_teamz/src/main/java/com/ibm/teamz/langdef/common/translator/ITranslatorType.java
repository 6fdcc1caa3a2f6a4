package com.ibm.teamz.langdef.common.translator;

/**
 * Represents a type of language translator.
 */
public interface ITranslatorType {

   /**
    * Get the ID for this language translator.
    * 
    * @return the unique ID of this language translator
    */
   public String getId();
	
	/**
	 * Get the label used to identify this language translator to the user.
	 * 
	 * @return the language translator's label
	 */
	public String getLabel();

   /**
    * Get the tooltip for this language translator.
    * 
    * @return the tooltip that describes this language translator
    */
   public String getTooltip();
	
}
