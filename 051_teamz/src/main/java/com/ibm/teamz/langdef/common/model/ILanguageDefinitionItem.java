/*
 * Empty marker type shared by language definitions, metadata scanners and translators.
 */
package com.ibm.teamz.langdef.common.model;

public interface ILanguageDefinitionItem {

}
