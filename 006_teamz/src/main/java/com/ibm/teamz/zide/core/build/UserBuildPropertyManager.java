package com.ibm.teamz.zide.core.build;

import com.ibm.team.enterprise.systemdefinition.common.IVariable;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.proxy.TeamUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class UserBuildPropertyManager {

  public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015, 2023 All rights reserved.  " //$NON-NLS-1$
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


  private static volatile HashMap<String, IUserBuildProperty> properties = null;

  private static Map<String, String> buildProps = null;

  public static boolean containsProperty(String name) {
    // Lazy load on first use. The unsynchronized check is repeated inside internalLoadProperties.
    if (properties == null) {
      loadProperties();
    }
    return properties.containsKey(name);
  }

  public static Collection<IUserBuildProperty> getProperties() {
    if (properties == null) {
      loadProperties();
    }
    return properties.values();
  }

  public static String getPropertyValue(String name, UserBuildParameters parms,
      IProgressMonitor monitor) {
    if (properties == null) {
      loadProperties();
    }
    // Null for an unknown name, and the caller then leaves the variable text unchanged.
    IUserBuildProperty property = properties.get(name);
    if (property != null) {
      return property.getValue(parms, monitor);
    }
    return null;
  }

  public static void printPropertyNames() {
    if (properties == null) {
      loadProperties();
    }
    TeamzCoreTrace.trace(UserBuildPropertyManager.class, 1,
        "UserBuildPropertyManager - Contributed Properties:"); //$NON-NLS-1$
    Iterator<String> it = properties.keySet().iterator();
    while (it.hasNext()) {
      String p = (String) it.next();
      TeamzCoreTrace.trace(UserBuildPropertyManager.class, 1, "     Name: " + p); //$NON-NLS-1$
    }
  }

  public static void loadProperties() {
    internalLoadProperties();
  }

  /**
   * Synchronized so only one thread fills the map. The recheck covers a thread that waited while
   * another finished loading.
   */
  public static synchronized void internalLoadProperties() {
    // Double check
    if (properties != null) {
      return;
    }

    // Load the contributed actions
    HashMap<String, IUserBuildProperty> loaded = new HashMap<String, IUserBuildProperty>();
    String pluginId = "com.ibm.teamz.zide.core"; //$NON-NLS-1$
    String handlerExtensionID = "userBuildProperty"; //$NON-NLS-1$
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint extensionPoint = registry.getExtensionPoint(pluginId, handlerExtensionID);
    if (extensionPoint == null) {
      properties = loaded;
      return;
    }
    IExtension[] extensions = extensionPoint.getExtensions();
    if (extensions == null) {
      properties = loaded;
      return;
    }
    for (int i = 0; i < extensions.length; i++) {
      IExtension extension = extensions[i];
      String id = extension.getUniqueIdentifier();
      String name = extension.getLabel();

      IConfigurationElement[] configs = extension.getConfigurationElements();
      for (int j = 0; j < configs.length; j++) {
        IConfigurationElement currentConfigElement = configs[j];
        if (currentConfigElement.getName().equalsIgnoreCase("implementation")) { //$NON-NLS-1$
          Object actionClass = null;
          try {
            actionClass = currentConfigElement.createExecutableExtension("class"); //$NON-NLS-1$
            // Created objects that are not IUserBuildProperty are dropped without a log entry.
            if (actionClass instanceof IUserBuildProperty) {
              IUserBuildProperty action = (IUserBuildProperty) actionClass;
              // Keyed by the extension label, not its id. A later extension with the same label,
              // or a second implementation element in one extension, replaces the earlier entry.
              loaded.put(name, action);
              TeamzCoreTrace.trace(UserBuildPropertyManager.class, 1,
                  "UserBuildPropertytManager#loadPropertiess() - Loading property " //$NON-NLS-1$
                      + name + " from extension " + id); //$NON-NLS-1$
            }
          } catch (CoreException e) {
            IStatus status = new Status(IStatus.ERROR, "UserBuildPropertyManager#loadProperties", //$NON-NLS-1$
                IStatus.ERROR,
                "Exception while creating the executable class for:  " + actionClass, e); //$NON-NLS-1$
            TeamzCorePlugin.log(status);
          } catch (NoClassDefFoundError ncdfe) {
            IStatus status = new Status(IStatus.ERROR, "UserBuildPropertyManager#loadProperties", //$NON-NLS-1$
                IStatus.ERROR,
                "Exception while creating the executable class for:  " + actionClass, ncdfe); //$NON-NLS-1$
            TeamzCorePlugin.log(status);
          }
        }
      }
    }
    properties = loaded;
  }

  /**
   * Resolves the extension and Build Properties preference variables in the given text.
   */
  public static String replaceAnyVariables(String text, UserBuildParameters uBParms,
      IProgressMonitor monitor) {
    String result = text;
    // Extension-contributed values take precedence. Preference values only fill markers still left
    // after that.
    result = replaceExtensionVariables(result, uBParms, monitor);
    result = replacePreferenceVariables(result, uBParms, monitor);

    return result;
  }

  /**
   * Replace any variables that come from extensions.
   * Matches the variablePrefix, &, optional dot, and variable name combination against the input
   * string, and if a valid extensionVariable, get the resolved value and replace in string.
   */
  private static String replaceExtensionVariables(String text, UserBuildParameters uBParms,
      IProgressMonitor monitor) {
    String result = text;
    ArrayList<String> variableNames = new ArrayList<String>();

    // Process Build Variables first : those of the form "${varName}"
    if (result != null && result.contains("${")) { //$NON-NLS-1$
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replaceExtensionVariables(): Before: With Build variables = " //$NON-NLS-1$
              + result);
      // Each name found is looked up with its delimiters, e.g. "${HLQ}", because properties are
      // keyed that way.
      variableNames = TeamUtil.getVariables("${", "}", result); //$NON-NLS-1$//$NON-NLS-2$
      for (int i = 0; i < variableNames.size(); i++) {
        String name = variableNames.get(i);
        String value =
            UserBuildPropertyManager.getPropertyValue("${" + name + "}", uBParms, monitor);//$NON-NLS-1$//$NON-NLS-2$
        if (value != null) {
          // quoteReplacement keeps '$' and '\' in the value literal instead of being read as group
          // references.
          result = result.replaceAll("\\$\\{" + name + "}", Matcher.quoteReplacement(value)); //$NON-NLS-1$//$NON-NLS-2$
        }
      }
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replaceExtensionVariables(): After : With Build variables = " //$NON-NLS-1$
              + result);

    }
    // Process System Variables : those of the form"@{varName}"
    if (result != null && result.equals(text) && result.contains("@{")) { //$NON-NLS-1$
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replaceExtensionVariables(): Before: With System variables = " //$NON-NLS-1$
              + result);
      variableNames = TeamUtil.getVariables("@{", "}", result); //$NON-NLS-1$//$NON-NLS-2$
      for (int i = 0; i < variableNames.size(); i++) {
        String name = variableNames.get(i);
        String value =
            UserBuildPropertyManager.getPropertyValue("@{" + name + "}", uBParms, monitor);//$NON-NLS-1$//$NON-NLS-2$
        if (value != null) {
          result = result.replaceAll("\\@\\{" + name + "}", Matcher.quoteReplacement(value)); //$NON-NLS-1$//$NON-NLS-2$
        }
      }
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replaceExtensionVariables(): After : With System variables = " //$NON-NLS-1$
              + result);
    }
    // Process Translator Variables : those of the form "&varName." (the trailing dot is optional)
    if (result != null && result.equals(text) && result.contains("&")) { //$NON-NLS-1$
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replaceExtensionVariables(): Before: With Translator variables = " //$NON-NLS-1$
              + result);
      String finalResult = result;
      List<IVariable> vars = uBParms.getTranslator().getVariables();
      for (IVariable var : vars) {
        // Lookup key is "&" plus the name as declared, without the dot, whatever case the text
        // used.
        String currentKey = '&' + var.getName(); // & is always the leader for translator variables
        // Case-insensitive, and consumes one trailing dot if present. "&wd." and "&WD" both match
        // variable WD, and the dot is replaced along with the name.
        Pattern p = Pattern.compile(currentKey + "\\.?", Pattern.CASE_INSENSITIVE //$NON-NLS-1$
            | Pattern.UNICODE_CASE);
        Matcher m = p.matcher(finalResult);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
          // First check to see if the found string is a prefix of a longer parameter name.
          // For example, "&WDMgoal" will be matched by &WD
          // We need to ignore it in that case. We can do that by checking the character that
          // follows. If it is a valid name-character, and the match did not end with dot, it must
          // have been a partial match. Note that the expected behavior that includes a dot is that
          // there
          // may be a property name following it, but we want to match only on the "&name." string.
          int last = m.end();
          // A match at the very end of the text has no follow-on character and is always replaced.
          if (last < finalResult.length()) {
            char followOnChar = finalResult.charAt(last); // char following the match of &param plus
                                                          // optional dot.
            if (TeamUtil.isValidNameChar(followOnChar) && finalResult.charAt(last - 1) != '.') {
              // followOnChar is valid Name Char, so we have matched a superstring so skip it.
              continue;
            }
          }
          String currentValue = getPropertyValue(currentKey, uBParms, monitor);
          // When no value is found, nothing is appended for this match, so the next
          // appendReplacement or appendTail copies the original "&name" unchanged.
          if (currentValue != null) {
            m.appendReplacement(sb, Matcher.quoteReplacement(currentValue));
          }
        }
        m.appendTail(sb);
        // Each translator variable works on the output of the previous one, so a substituted value
        // can be matched by a later variable in the same pass.
        finalResult = sb.toString();
      }
      result = finalResult;
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replaceExtensionVariables(): After : With Translator variables = " //$NON-NLS-1$
              + result);

    }
    // Recursively call replaceAnyVariables to insure no values are left unresolved IF we replaced
    // anything with this pass through. If did not, skip it to avoid infinite recursion.
    if (result != null && !result.equals(text)
        && (result.contains("${") || result.contains("@{") || result.contains("&"))) { //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
      result = replaceAnyVariables(result, uBParms, monitor);
    }
    return result;
  }

  /**
   * Replace any variables that come from the Build Properties preference.
   * Matches the variablePrefix, &, optional dot, and variable name combination against the input
   * string, and if a defined preference property, get its value and replace in string.
   */
  private static String replacePreferenceVariables(String text, UserBuildParameters uBParms,
      IProgressMonitor monitor) {
    String result = text;
    ArrayList<String> variableNames = new ArrayList<String>();

    // Process Build Variables first : those of the form "${varName}"
    if (result != null && result.contains("${")) { //$NON-NLS-1$
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replacePreferenceVariables(): Before: With Build variables = " //$NON-NLS-1$
              + result);
      variableNames = TeamUtil.getVariables("${", "}", result); //$NON-NLS-1$//$NON-NLS-2$
      for (int i = 0; i < variableNames.size(); i++) {
        String name = variableNames.get(i);
        // Preference names include the delimiters, e.g. "${HLQ}", matching how the list is stored.
        String value = getBuildPropertyPreference("${" + name + "}", monitor);//$NON-NLS-1$//$NON-NLS-2$
        if (value != null) {
          result = result.replaceAll("\\$\\{" + name + "}", Matcher.quoteReplacement(value)); //$NON-NLS-1$//$NON-NLS-2$
        }
      }
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replacePreferenceVariables(): After : With Build variables = " //$NON-NLS-1$
              + result);

    }
    // Process System Variables : those of the form"@{varName}"
    if (result != null && result.equals(text) && result.contains("@{")) { //$NON-NLS-1$
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replacePreferenceVariables(): Before: With System variables = " //$NON-NLS-1$
              + result);
      variableNames = TeamUtil.getVariables("@{", "}", result); //$NON-NLS-1$//$NON-NLS-2$
      for (int i = 0; i < variableNames.size(); i++) {
        String name = variableNames.get(i);
        String value = getBuildPropertyPreference("@{" + name + "}", monitor);//$NON-NLS-1$//$NON-NLS-2$
        if (value != null) {
          result = result.replaceAll("\\@\\{" + name + "}", Matcher.quoteReplacement(value)); //$NON-NLS-1$//$NON-NLS-2$
        }
      }
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replacePreferenceVariables(): After : With System variables = " //$NON-NLS-1$
              + result);
    }
    // Process Translator Variables : those of the form "&varName." (the trailing dot is optional)
    if (result != null && result.equals(text) && result.contains("&")) { //$NON-NLS-1$
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replacePreferenceVariables(): Before: With Translator variables = " //$NON-NLS-1$
              + result);
      String finalResult = result;
      List<IVariable> vars = uBParms.getTranslator().getVariables();
      for (IVariable var : vars) {
        String currentKey = '&' + var.getName(); // & is always the leader for translator variables
        Pattern p = Pattern.compile(currentKey + "\\.?", Pattern.CASE_INSENSITIVE //$NON-NLS-1$
            | Pattern.UNICODE_CASE);
        Matcher m = p.matcher(finalResult);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
          // First check to see if the found string is a prefix of a longer parameter name.
          // For example, "&WDMgoal" will be matched by &WD
          // We need to ignore it in that case. We can do that by checking the character that
          // follows. If it is a valid name-character, and the match did not end with dot, it must
          // have been a partial match. Note that the expected behavior that includes a dot is that
          // there
          // may be a property name following it, but we want to match only on the "&name." string.
          int last = m.end();
          if (last < finalResult.length()) {
            char followOnChar = finalResult.charAt(last); // char following the match of &param plus
                                                          // optional dot.
            if (TeamUtil.isValidNameChar(followOnChar) && finalResult.charAt(last - 1) != '.') {
              // followOnChar is valid Name Char, so we have matched a superstring so skip it.
              continue;
            }
          }
          // Same matching rules as the extension pass, but values come from the Build Properties
          // preference.
          String currentValue = getBuildPropertyPreference(currentKey, monitor);
          if (currentValue != null) {
            m.appendReplacement(sb, Matcher.quoteReplacement(currentValue));
          }
        }
        m.appendTail(sb);
        finalResult = sb.toString();
      }
      result = finalResult;
      TeamzCoreTrace.trace(TeamUtil.class, 1,
          "UserBuildPropertyManager.replacePreferenceVariables(): After : With Translator variables = " //$NON-NLS-1$
              + result);

    }
    // Recursively call replaceAnyVariables to insure no values are left unresolved IF we replaced
    // anything with this pass through. If did not, skip it to avoid infinite recursion.
    if (result != null && !result.equals(text)
        && (result.contains("${") || result.contains("@{") || result.contains("&"))) { //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
      result = replaceAnyVariables(result, uBParms, monitor);
    }
    return result;
  }

  /**
   * Returns the build properties from the Build Properties preference, keyed by name.
   */
  public static Map<String, String> getAllBuildPropertiesPreference(IProgressMonitor monitor) {

    internalGetAllBuildPropertiesPreference(monitor);
    return buildProps;
  }

  public static void internalGetAllBuildPropertiesPreference(IProgressMonitor monitor) {
    final String unlikelyDelimiter = "<:$$:>"; //$NON-NLS-1$
    // The map is rebuilt from the preference on every call, so later preference edits are seen
    // without a restart. Sorted by name.
    buildProps = new TreeMap<String, String>();
    String buildPropList = null;
    buildPropList = Platform.getPreferencesService().getString("com.ibm.teamz.zide.ui", //$NON-NLS-1$
        "com.ibm.teamz.zide.ui.BUILD_PROPERTY_LIST", null, null); //$NON-NLS-1$

    if (buildPropList != null) {

      // The preference alternates names and values
      String[] splitBuildProps = buildPropList.split(Pattern.quote(unlikelyDelimiter));

      for (int i = 0; i < splitBuildProps.length; i++) {
        // Each iteration consumes two fields: name at i, value at ++i, then the loop's i++ moves
        // to the next name. "A<:$$:>1<:$$:>B<:$$:>2" gives {A=1, B=2}. split drops a trailing
        // empty value, which is read as "".
        buildProps.put(splitBuildProps[i], ++i < splitBuildProps.length ? splitBuildProps[i] : ""); //$NON-NLS-1$

      }
    }
  }

  /*
   * Returns the value for the named build property from the Build Properties Preference, or null
   * if no property exists with the given name.
   */
  private static String getBuildPropertyPreference(String name, IProgressMonitor monitor) {
    Map<String, String> props = UserBuildPropertyManager.getAllBuildPropertiesPreference(monitor);
    return props.get(name);
  }
}
