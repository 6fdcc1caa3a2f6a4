package com.ibm.teamz.supa.admin.internal.common.helper;

import com.ibm.team.repository.common.IItemHandle;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map that maintains Map of IRepositoryItem objects which only stores the
 * item-ID property of the item handle, thus preventing unnecessary dehydration
 * of some property.
 *
 * @param <K>
 * @param <V>
 */
public class ItemHandleAwareHashMap<K,V> {

  /**
   * A single shared instance serves every type pair. It is backed by Collections.emptyMap(), so
   * put or putAll on it throws UnsupportedOperationException.
   */
  private static final ItemHandleAwareHashMap<Object, Object> EMPTY = new ItemHandleAwareHashMap<Object, Object>(Collections.emptyMap());
  
  @SuppressWarnings("unchecked")
  public static final <K,V> ItemHandleAwareHashMap<K,V> empty() {
    // The unchecked cast cannot fail at use, because the shared instance never holds an entry.
    return (ItemHandleAwareHashMap<K, V>) EMPTY;
  }
  
  private static class Key {
    public IItemHandle handle;
    
    public Key() {
    }
    public Key(IItemHandle handle) {
      this.handle = handle;
    }
    
    @Override
    public int hashCode() {
      // Equality and hash use only the item id, so two handles of the same item with different
      // states address one entry.
      return handle.getItemId().hashCode();
    }
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof Key)) {
        return false;
      } else {
        return handle.sameItemId(((Key)obj).handle);
      }
    }
  }
  
  // use plain HashMap for holding data
  private Map<Object,V>        fInternalMap;
  // reusable lookup key (single-thread access is assumed)
  private Key                  fReusableKey = new Key();
  
  public ItemHandleAwareHashMap() {
    this(new HashMap<Object, V>());
  }
  
  private ItemHandleAwareHashMap(Map<Object, V> internalMap) {
    fInternalMap = internalMap;
  }
  
  public int size() {
    return fInternalMap.size();
  }
  
  public void clear() {
    fInternalMap.clear();
  }
  
  public boolean isEmpty() {
    return fInternalMap.isEmpty();
  }
  
  public boolean containsKey(Object key) {
    if (key instanceof IItemHandle) {
      // use the reusable key for lookup during the operation
      fReusableKey.handle = (IItemHandle)key;
      return fInternalMap.containsKey(fReusableKey);
    }
    return fInternalMap.containsKey(key);
  }
  
  public boolean containsValue(Object value) {
    return fInternalMap.containsValue(value);
  }
  
  public Collection<V> values() {
    return fInternalMap.values();
  }
  
  public void putAll(Map<? extends K, ? extends V> map) {
    Set<? extends Map.Entry<? extends K, ? extends V>> entrySet = map.entrySet();
    for (Map.Entry<? extends K, ? extends V> entry : entrySet) {
      put(entry.getKey(), entry.getValue());
    }
  }
  
  @SuppressWarnings("unchecked")
  public Set<K> keySet() {
    // This returns a fresh copy, so removing from the result does not change the map. Wrapped keys
    // are unwrapped back to handles.
    Set<K> result = new HashSet<K>();
    for (Object element : fInternalMap.keySet()) {
      if (element instanceof Key) {
        Key key = (Key)element;
        result.add((K)key.handle);
      } else {
        result.add((K)element);
      }
    }
    return result;
  }
  
  public V get(Object key) {
    if (key instanceof IItemHandle) {
      // use the reusable key for lookup during the operation
      fReusableKey.handle = (IItemHandle)key;
      return fInternalMap.get(fReusableKey);
    }
    return fInternalMap.get(key);
  }
  
  public V remove(Object key) {
    if (key instanceof IItemHandle) {
      // use the reusable key for lookup during the operation
      fReusableKey.handle = (IItemHandle)key;
      return fInternalMap.remove(fReusableKey);
    }
    return fInternalMap.remove(key);
  }
  
  public V put(K key,V value) {
    if (key instanceof IItemHandle) {
      // Each stored entry gets its own Key, so later lookups through the reusable key never change
      // stored keys. When the item id is already present, HashMap keeps the first handle as the
      // key and replaces only the value.
      return fInternalMap.put(new Key((IItemHandle)key), value);
    }
    return fInternalMap.put(key, value);
  }
  
}
