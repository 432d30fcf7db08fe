// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of a location's data.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Mapper.convert(node, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        Type type = typeIndicator.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            throw new DatabaseException("Not a direct subclass of GenericTypeIndicator: " + type);
        }
        return (T) Mapper.convert(node, ((ParameterizedType) type).getActualTypeArguments()[0]);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
                // Child snapshots carry no key or reference here, unlike Firebase, whose children
                // know both.
                children.add(new DataSnapshot(child.getValue()));
            }
        }
        return children;
    }
}
