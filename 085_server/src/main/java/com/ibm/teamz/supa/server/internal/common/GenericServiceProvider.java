/*
 * Lets a method on a target object be called from text. The caller sends getClassNames of the
 * method and encodeArgs of its arguments. makeCall resolves the method by those names, decodes one
 * argument per parameter and returns the Base64-encoded result. Every value is written as a marker
 * byte followed by its payload, so collections, maps and UUIDs are rebuilt element by element.
 * Other values go through Java serialization and are checked on read by DECODE_FILTER.
 */
package com.ibm.teamz.supa.server.internal.common;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GenericServiceProvider {
	
	/**
	 * Class.forName cannot load primitive names such as "int", which is what getName returns for
	 * int.class, so those names are resolved here first.
	 */
	final static Map<String, Class<?>> PRIMITIVE_LOOKUP = new HashMap<String, Class<?>>();
	
	static {
		PRIMITIVE_LOOKUP.put("boolean", boolean.class);
		PRIMITIVE_LOOKUP.put("char", char.class);
		PRIMITIVE_LOOKUP.put("byte", byte.class);
		PRIMITIVE_LOOKUP.put("short", short.class);
		PRIMITIVE_LOOKUP.put("int", int.class);
		PRIMITIVE_LOOKUP.put("long", long.class);
		PRIMITIVE_LOOKUP.put("float", float.class);
		PRIMITIVE_LOOKUP.put("double", double.class);
		PRIMITIVE_LOOKUP.put("void", void.class);
	}
	
	// Decoded data holds only wrappers, strings, arrays, java.util collections and the search server's own types
	final static ObjectInputFilter DECODE_FILTER = ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;com.ibm.teamz.supa.server.**;!*");
	
	/**
	 * getMethod finds only public methods, inherited ones included. When there are no parameters,
	 * encodedArgs is never read. All arguments share one stream, so they must have been written in
	 * parameter order, as encodeArgs does.
	 */
	public static String makeCall(Object target, String methodName, String[] classNames, String encodedArgs) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, IOException {
		Class[] paramTypes = new Class[classNames.length];
		for (int i = 0; i < classNames.length; i++) {
			paramTypes[i]  = PRIMITIVE_LOOKUP.get(classNames[i]);
			if (paramTypes[i] == null)
				paramTypes[i] = Class.forName(classNames[i]);
		}
		
		Method method = target.getClass().getMethod(methodName, paramTypes);
		Object[] invokeArgs = new Object[classNames.length];
		if (invokeArgs.length > 0) {
			ObjectInputStream objectIn = getObjectInputStream(encodedArgs);
			for (int i = 0; i < invokeArgs.length; i++) {
				invokeArgs[i] = decodeObject(objectIn);
			}
		}
		// A void method yields null from invoke, which is encoded as marker 0 followed by a
		// serialized null.
		return encodeObject(method.invoke(target, invokeArgs));
	}
	
	private static ObjectInputStream getObjectInputStream(String encodedObjects) throws UnsupportedEncodingException, IOException {
		ByteArrayInputStream byteIn = new ByteArrayInputStream(Base64.decode(encodedObjects.getBytes("UTF-8")));
		ObjectInputStream objectIn = new ObjectInputStream(byteIn);
		// The filter is set before any readObject call, so a class outside its patterns makes
		// readObject throw InvalidClassException.
		objectIn.setObjectInputFilter(DECODE_FILTER);
		return objectIn;
	}
	
	public static Object decodeObject(String encodedObject) throws IOException, ClassNotFoundException {
		return decodeObject(getObjectInputStream(encodedObject));
	}
	
	// Marker bytes: 0 = plain object, 1 = collection, 2 = map, 3 = UUID
	private static Object decodeObject(ObjectInputStream objectIn) throws IOException, ClassNotFoundException {
		// read returns -1 when no bytes remain, and that case is reported as EOFException rather
		// than as an unknown marker.
		int first = objectIn.read();
		if (first == -1)
			throw new EOFException();
		else if (first == 0)
			return objectIn.readObject();
		else if (first == 1) {
			int size = objectIn.readInt();
			// Any Collection comes back as an ArrayList, so a Set arrives as a list in the
			// sender's iteration order.
			ArrayList<Object> result = new ArrayList<Object>(size);
			for (int i = 0; i < size; i++)
				result.add(decodeObject(objectIn));
			return result;
		} else if (first == 2) {
			int size = objectIn.readInt();
			// LinkedHashMap keeps entries in the order in which the sender's map iterated them.
			Map<Object, Object> result = new LinkedHashMap<Object, Object>();
			for (int i = 0; i < size; i++) {
				Object key = decodeObject(objectIn);
				Object value = decodeObject(objectIn);
				result.put(key, value);
			}
			return result;
		} else if (first == 3)
			return UUID.valueOf((String)decodeObject(objectIn));
		else
			throw new IOException("Received unknown marker byte: " + first);
	}
	
	/**
	 * For String[] this gives "[Ljava.lang.String;", which Class.forName accepts in makeCall; for
	 * int it gives "int", which PRIMITIVE_LOOKUP resolves.
	 */
	public static String[] getClassNames(Method method) {
		Class[] parameterTypes = method.getParameterTypes();
		String[] result = new String[parameterTypes.length];
		for (int i = 0; i < result.length; i++)
			result[i] = parameterTypes[i].getName();
		return result;
	}
	
	/**
	 * Writes each argument in order into one stream and returns it as one Base64 string. A null
	 * array is written as a single null value.
	 */
	public static String encodeArgs(Object[] args) throws IOException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				encodeObject(objectOut, args[i]);
			}
		} else
			encodeObject(objectOut, null);
		return encodeBytes(byteOut, false);
	}
	
	public static String encodeObject(Object object) throws IOException, UnsupportedEncodingException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
		return encodeObject(byteOut, objectOut, object, false);
	}
	
	/**
	 * Returns the Base64 of everything byteOut holds so far, not just this object; with
	 * resetByteArray the buffer is emptied afterwards, so the next call returns only later writes.
	 */
	public static String encodeObject(ByteArrayOutputStream byteOut, ObjectOutputStream objectOut, Object object, boolean resetByteArray) throws IOException, UnsupportedEncodingException {
		encodeObject(objectOut, object);
		return encodeBytes(byteOut, resetByteArray);
	}
	
	public static String encodeBytes(ByteArrayOutputStream byteOut, boolean resetByteArray)
			throws UnsupportedEncodingException {
		String result = new String(Base64.encode(byteOut.toByteArray()), "UTF-8");
		if (resetByteArray)
			byteOut.reset();
		return result;
	}
	
	/**
	 * Collection is tested before Map and UUID. A UUID u becomes marker 3, then marker 0 and the
	 * serialized u.getUuidValue(), so the UUID class itself never passes through serialization.
	 * Null falls through to marker 0.
	 */
	private static void encodeObject(ObjectOutputStream objectOut, Object object) throws IOException, UnsupportedEncodingException {
		if (object instanceof Collection) {
			Collection<Object> collection = (Collection<Object>)object;
			objectOut.write(1);
			objectOut.writeInt(collection.size());
			for (Object o : collection)
				encodeObject(objectOut, o);
		} else if (object instanceof Map) {
			Map<Object, Object> map = (Map<Object, Object>)object;
			objectOut.write(2);
			objectOut.writeInt(map.size());
			for (Map.Entry<Object, Object> entry : map.entrySet()) {
				encodeObject(objectOut, entry.getKey());
				encodeObject(objectOut, entry.getValue());
			}
		} else if (object instanceof UUID) {
			objectOut.write(3);
			encodeObject(objectOut, ((UUID)object).getUuidValue());
		}
		else {
			objectOut.write(0);
			objectOut.writeObject(object);
		}
		// Flushing pushes buffered block data into byteOut, so toByteArray in encodeBytes sees
		// this object.
		objectOut.flush();
	}
}
