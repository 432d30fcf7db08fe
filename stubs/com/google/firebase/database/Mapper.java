// Part of the Firebase Realtime Database stand-in: turns written objects into tree nodes and tree
// nodes into the requested types (public no-argument constructor, setters setX or public fields).
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {

    private Mapper() {
    }

    static Object serialize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        // Short and byte values become longs here, whereas Firebase rejects them.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> map = new TreeMap<>(Repo.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                put(map, (String) entry.getKey(), entry.getValue());
            }
        } else if (value instanceof Collection) {
            // Any Collection is written as a list here; Firebase accepts Lists and rejects other
            // collections.
            int index = 0;
            for (Object item : (Collection<?>) value) {
                put(map, String.valueOf(index++), item);
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        put(map, field.getName(), field.get(value));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                            && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                        put(map, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), method.invoke(value));
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new DatabaseException("Failed to serialize " + value.getClass().getName() + ": " + e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object node = serialize(value);
        if (node != null) {
            map.put(key, node);
        }
    }

    /** Lists for nodes whose keys are array indexes (0..n, at least half filled), maps otherwise. */
    @SuppressWarnings("unchecked")
    static Object natural(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        if (isArray(map)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> child : map.entrySet()) {
                while (list.size() < Repo.asInt(child.getKey())) {
                    list.add(null);
                }
                list.add(natural(child.getValue()));
            }
            return list;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : map.entrySet()) {
            result.put(child.getKey(), natural(child.getValue()));
        }
        return result;
    }

    private static boolean isArray(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) {
            Integer index = Repo.asInt(key);
            if (index == null || index < 0) {
                return false;
            }
            max = Math.max(max, index);
        }
        return max < 2 * map.size();
    }

    @SuppressWarnings("unchecked")
    static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            Object value = natural(node);
            if (List.class.isAssignableFrom(raw) && value instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object item : (List<Object>) value) {
                    list.add(convert(item, args[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw) && value instanceof Map && args[0] == String.class) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    map.put(entry.getKey(), convert(entry.getValue(), args[1]));
                }
                return map;
            }
            throw failed(node, type);
        }
        if (!(type instanceof Class)) {
            throw new DatabaseException("Type " + type + " is not supported");
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class || c == List.class || c == Map.class) {
            Object value = natural(node);
            if (c.isInstance(value)) {
                return value;
            }
        } else if (c == String.class || c == Boolean.class || c == boolean.class) {
            if (node instanceof String && c == String.class || node instanceof Boolean && c != String.class) {
                return node;
            }
        } else if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (node instanceof Number) {
                Number n = (Number) node;
                if (c == int.class || c == Integer.class) {
                    // Truncates here; Firebase throws for a value outside the 32-bit int range.
                    return n.intValue();
                }
                if (c == long.class || c == Long.class) {
                    return n.longValue();
                }
                if (c == double.class || c == Double.class) {
                    return n.doubleValue();
                }
                if (c == float.class || c == Float.class) {
                    return n.floatValue();
                }
                if (c == short.class || c == Short.class) {
                    return n.shortValue();
                }
            }
        } else if (c.isEnum()) {
            if (node instanceof String) {
                try {
                    return Enum.valueOf((Class<Enum>) c, (String) node);
                } catch (IllegalArgumentException e) {
                    throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + node + "\"");
                }
            }
        } else if (node instanceof Map && !c.isArray() && !c.isInterface()) {
            return toBean((Map<String, Object>) node, c);
        }
        throw failed(node, type);
    }

    private static DatabaseException failed(Object node, Type type) {
        return new DatabaseException("Failed to convert value of type " + natural(node).getClass().getName() + " to " + type.getTypeName());
    }

    private static Object toBean(Map<String, Object> map, Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Method setter = null;
                for (Method method : c.getMethods()) {
                    if (method.getParameterCount() == 1 && method.getName().equals("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1))) {
                        setter = method;
                    }
                }
                Field field = null;
                try {
                    field = c.getField(key);
                } catch (NoSuchFieldException ignored) {
                }
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                } else if (!c.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("ClassMapper", "No setter/field for " + key + " found on class " + c.getName());
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof DatabaseException ? (DatabaseException) e.getCause() : new DatabaseException(e.getCause().toString());
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e.toString());
        }
    }
}
