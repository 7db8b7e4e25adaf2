// Part of the stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not
// served by Maven Central): maps between the tree's plain values and the app's model classes.
//
// A model class needs a no-argument constructor. Its properties are its instance fields (any
// visibility, so Kotlin `val`s work) and its public getX/isX/setX methods; a property's key is the
// @PropertyName on its field, getter or setter, else its name. Reading sets each key present
// through the setter, else the field; keys with no property are ignored and absent ones keep the
// constructor's value. Writing takes each property that has a field, a setter or a @PropertyName
// through its getter, else its field.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ClassMapper {

    private ClassMapper() {}

    private static final class Property {
        Field field;
        Method getter;
        Method setter;
    }

    private static final Map<Class<?>, Map<String, Property>> propertiesByClass = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    static <T> T convert(Object plain, Class<T> type) {
        return (T) convert(plain, (Type) type);
    }

    static Object convert(Object plain, Type type) {
        if (plain == null) return null;
        if (type instanceof WildcardType) return convert(plain, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return convert(plain, ((TypeVariable<?>) type).getBounds()[0]);
        if (type instanceof GenericArrayType) throw fail(plain, type);
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) return toList(plain, arguments[0], type);
            if (Map.class.isAssignableFrom(raw)) return toMap(plain, arguments[1], type);
            return toBean(plain, raw);
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return plain;
        if (c == String.class) {
            if (plain instanceof String) return plain;
            throw fail(plain, type);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (plain instanceof Boolean) return plain;
            throw fail(plain, type);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(plain instanceof Number)) throw fail(plain, type);
            Number n = (Number) plain;
            if (c == Long.class || c == long.class) return n.longValue();
            // A number outside the target's range wraps here as Number.intValue does, so a Long of
            // 3000000000 read as int gives -1294967296; Firebase's own mapper throws for a value
            // outside the 32-bit range instead.
            if (c == Integer.class || c == int.class) return n.intValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
            if (c == Short.class || c == short.class) return n.shortValue();
            if (c == Byte.class || c == byte.class) return n.byteValue();
            if (c == Number.class) return n;
            throw fail(plain, type);
        }
        if (c.isEnum()) {
            if (!(plain instanceof String)) throw fail(plain, type);
            for (Object constant : c.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(plain)) return constant;
            }
            throw new IllegalArgumentException("No enum constant " + c.getName() + "." + plain);
        }
        if (Collection.class.isAssignableFrom(c)) return toList(plain, Object.class, type);
        if (Map.class.isAssignableFrom(c)) return toMap(plain, Object.class, type);
        if (c.isArray()) throw fail(plain, type);
        return toBean(plain, c);
    }

    private static List<Object> toList(Object plain, Type elementType, Type type) {
        Collection<?> values;
        // A Map is accepted where a List is wanted, its values taken in the map's order;
        // Firebase's own mapper expects a List here and throws for a Map.
        if (plain instanceof List) values = (List<?>) plain;
        else if (plain instanceof Map) values = ((Map<?, ?>) plain).values();
        else throw fail(plain, type);
        List<Object> list = new ArrayList<>();
        for (Object value : values) list.add(convert(value, elementType));
        return list;
    }

    private static Map<String, Object> toMap(Object plain, Type valueType, Type type) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (plain instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
                map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
            }
        } else if (plain instanceof List) {
            List<?> list = (List<?>) plain;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) map.put(Integer.toString(i), convert(list.get(i), valueType));
            }
        } else {
            throw fail(plain, type);
        }
        return map;
    }

    private static Object toBean(Object plain, Class<?> c) {
        if (!(plain instanceof Map)) throw fail(plain, c);
        Object bean;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + c.getName() + " does not define a no-argument constructor");
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Constructor of " + c.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create " + c.getName(), e);
        }
        Map<String, Property> properties = propertiesOf(c);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
            Property property = properties.get((String) entry.getKey());
            if (property == null) continue;
            try {
                if (property.setter != null) {
                    Object value = convert(entry.getValue(), property.setter.getGenericParameterTypes()[0]);
                    if (value != null || !property.setter.getParameterTypes()[0].isPrimitive()) {
                        property.setter.invoke(bean, value);
                    }
                } else if (property.field != null) {
                    Object value = convert(entry.getValue(), property.field.getGenericType());
                    if (value != null || !property.field.getType().isPrimitive()) {
                        property.field.set(bean, value);
                    }
                }
            } catch (InvocationTargetException e) {
                throw new IllegalArgumentException("Setting " + entry.getKey() + " on " + c.getName() + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Can't set " + entry.getKey() + " on " + c.getName(), e);
            }
        }
        return bean;
    }

    /** The properties of a model object as a map of key to value, for writing it to the tree. */
    static Map<String, Object> serialize(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Property> entry : propertiesOf(bean.getClass()).entrySet()) {
            Property property = entry.getValue();
            // A getter alone, with no field, setter or @PropertyName, is a computed value (such as
            // Parcelable.getStability), not stored data.
            if (property.field == null && property.setter == null && annotatedName(property.getter) == null) continue;
            try {
                if (property.getter != null) map.put(entry.getKey(), property.getter.invoke(bean));
                else if (property.field != null) map.put(entry.getKey(), property.field.get(bean));
            } catch (InvocationTargetException e) {
                throw new IllegalArgumentException("Getting " + entry.getKey() + " from " + bean.getClass().getName() + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Can't get " + entry.getKey() + " from " + bean.getClass().getName(), e);
            }
        }
        return map;
    }

    private static Map<String, Property> propertiesOf(Class<?> c) {
        Map<String, Property> cached = propertiesByClass.get(c);
        if (cached != null) return cached;
        // Properties by their name in the class: a field's own name; getX, isX and setX give x,
        // or isX when a field isX exists (a Kotlin `isX` property).
        Map<String, Property> byName = new LinkedHashMap<>();
        Set<String> fieldNames = new HashSet<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                if (byName.containsKey(field.getName())) continue;
                field.setAccessible(true);
                Property property = new Property();
                property.field = field;
                byName.put(field.getName(), property);
                fieldNames.add(field.getName());
            }
        }
        for (Method method : c.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.isSynthetic() || method.isBridge()) continue;
            if (method.getDeclaringClass() == Object.class) continue;
            String name = method.getName();
            int parameters = method.getParameterCount();
            String propertyName;
            boolean isSetter = false;
            if (name.startsWith("get") && name.length() > 3 && parameters == 0 && method.getReturnType() != void.class) {
                propertyName = decapitalize(name.substring(3));
            } else if (name.startsWith("is") && name.length() > 2 && parameters == 0
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                propertyName = fieldNames.contains(name) ? name : decapitalize(name.substring(2));
            } else if (name.startsWith("set") && name.length() > 3 && parameters == 1) {
                String base = name.substring(3);
                propertyName = fieldNames.contains("is" + base) ? "is" + base : decapitalize(base);
                isSetter = true;
            } else {
                continue;
            }
            Property property = byName.get(propertyName);
            if (property == null) {
                property = new Property();
                byName.put(propertyName, property);
            }
            if (isSetter) property.setter = method;
            else property.getter = method;
        }
        Map<String, Property> byKey = new LinkedHashMap<>();
        for (Map.Entry<String, Property> entry : byName.entrySet()) {
            Property property = entry.getValue();
            String key = annotatedName(property.field);
            if (key == null) key = annotatedName(property.getter);
            if (key == null) key = annotatedName(property.setter);
            if (key == null) key = entry.getKey();
            byKey.put(key, property);
        }
        propertiesByClass.put(c, byKey);
        return byKey;
    }

    private static String annotatedName(java.lang.reflect.AnnotatedElement element) {
        if (element == null) return null;
        PropertyName annotation = element.getAnnotation(PropertyName.class);
        return annotation == null ? null : annotation.value();
    }

    private static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(0)) && Character.isUpperCase(name.charAt(1))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static IllegalArgumentException fail(Object plain, Type type) {
        String from = plain instanceof Map ? "Map" : plain instanceof List ? "List" : plain.getClass().getSimpleName();
        return new IllegalArgumentException("Failed to convert a value of type " + from + " to " + type.getTypeName());
    }
}
