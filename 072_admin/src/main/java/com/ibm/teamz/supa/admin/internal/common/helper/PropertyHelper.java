/*
 * Static helpers for working with item property names and EMF structural features.
 * getDefaultPropertyFeatures resolves an item type through the global EMF package registry, using
 * its namespace URI and then its name, and keeps only the features declared directly on that
 * class. getSetProperties reports which of an item's properties are set. union and remove combine
 * name arrays through a HashSet, which drops nulls and duplicates, and then sort the result.
 * arePropertiesSet relies on ValidationHelper to reject bad arguments before checking the item.
 */
package com.ibm.teamz.supa.admin.internal.common.helper;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.model.ItemType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;

public class PropertyHelper {
  static {
    new PropertyHelper();
  }

  private PropertyHelper() {
  }
  
  public static EStructuralFeature[] getDefaultPropertyFeatures(IItemType itemType) {
    // Stays null, and is returned as null, when the type is null, its package is not registered,
    // or the named classifier is not an EClass.
    EStructuralFeature[] features = null;
    
    if (itemType != null) {
      EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(itemType.getNamespaceURI());
      
      if (ePackage != null) {
        EClassifier eClassifier = ePackage.getEClassifier(itemType.getName());
        
        if (eClassifier instanceof EClass) {
          EClass eClass = (EClass) eClassifier;
          EList list = eClass.getEAllStructuralFeatures();
          // Collected in a HashSet, so the order of the returned array is unspecified.
          HashSet featureSet = new HashSet();
          Iterator iter = list.iterator();
          
          while (iter.hasNext()) {
            EStructuralFeature eStructuralFeature = (EStructuralFeature) iter.next();
            
            // Features inherited from supertypes are skipped, because their container is the
            // supertype rather than eClass.
            if (isInClassOfInterest(eStructuralFeature, eClass)) {
              featureSet.add(eStructuralFeature);
            }
          }
          
          features = (EStructuralFeature[]) featureSet.toArray(new
              EStructuralFeature[featureSet.size()]);
        }
      }
    }
    
    return features;
  }

  /**
   * Returns the names of all properties of the item which are actually set.
   *
   * @return Array of property names, or null if the item is null
   */
  public static String[] getSetProperties(IItem item) {
    String[] properties = null;

    if (item != null) {
      LinkedList setProperties = new LinkedList();
      // The cast requires the item's type object to be the concrete ItemType class; any other
      // implementation fails with ClassCastException.
      List propertyNames = ((ItemType)item.getItemType()).propertyNames();
      Iterator iter = propertyNames.iterator();

      while (iter.hasNext()) {
        String propertyName = (String) iter.next();

        if (item.isPropertySet(propertyName)) {
          setProperties.add(propertyName);
        }
      }

      properties = (String[]) setProperties.toArray(new String[setProperties.size()]);
    }

    return properties;
  }

  public static String[] union(String[] baseProperties,
      String[] additionalProperties) {
    String[] unionProperties = null;

    // If either array is null the result is null, not the other array. For example, {"b","a"} and
    // {"a",null,"c"} give {"a","b","c"}.
    if ((baseProperties != null) && (additionalProperties != null)) {
      HashSet unionSet = new HashSet();

      addToSet(baseProperties, unionSet);
      addToSet(additionalProperties, unionSet);
      unionProperties = (String[]) unionSet.toArray(new String[unionSet.size()]);
      Arrays.sort(unionProperties);
    }

    return unionProperties;
  }

  public static String[] remove(String[] baseProperties,
      String[] propertiesToRemove) {
    String[] remainingProperties = null;

    // Null in either argument yields null. For example, {"c","a","b"} minus {"b","x"} gives
    // {"a","c"}; names not present are ignored.
    if ((baseProperties != null) && (propertiesToRemove != null)) {
      HashSet propertySet = new HashSet();

      addToSet(baseProperties, propertySet);
      removeFromSet(propertiesToRemove, propertySet);
      remainingProperties = (String[]) propertySet.toArray(new
          String[propertySet.size()]);
      Arrays.sort(remainingProperties);
    }

    return remainingProperties;
  }

  /**
   * An empty properties array returns true. A null array, a null element or a null item throws
   * IllegalArgumentException before any lookup.
   */
  public static boolean arePropertiesSet(String[] properties, IItem item) {
    ValidationHelper.validateNotNull("properties", properties);
    ValidationHelper.validateNotNullElements("properties", properties);
    ValidationHelper.validateNotNull("item", item);

    for (int i = 0; i < properties.length; i++) {
      if (!item.isPropertySet(properties[i])) {
        return false;
      }
    }

    return true;
  }

  private static void addToSet(String[] properties, Set propertySet) {
    for (int i = 0; i < properties.length; i++) {
      if (properties[i] != null) {
        propertySet.add(properties[i]);
      }
    }
  }

  private static void removeFromSet(String[] properties, Set propertySet) {
    for (int i = 0; i < properties.length; i++) {
      if (properties[i] != null) {
        propertySet.remove(properties[i]);
      }
    }
  }

  private static boolean isInClassOfInterest(EStructuralFeature eStructuralFeature,
                                             EClass eClass) {
    if (eStructuralFeature.eContainer().equals(eClass)) {
      return true;
    }

    return false;
  }
}
