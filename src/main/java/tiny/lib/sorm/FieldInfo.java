/*
 * Caches reflection data for one field of a persistent class so serialization code does not repeat
 * lookups. This covers its name, type and optional ColumnName alias and, for array fields, the
 * component type with its ClassInfo. The field is made accessible once in the constructor, so
 * getValue and setValue can read and write private fields. Metadata for an array component's class
 * is looked up lazily and then kept.
 */
package tiny.lib.sorm;

import java.lang.reflect.Field;

import unnamed.ColumnName;

/**
 * (De)Serialization field reflection stuff
 */
public final class FieldInfo {

    public final Field field;

    public final String name;
    public final Class type;
    public final Class componentType;
    public final String typeName;
    public final String alias;
    public final String componentName;
    public final boolean persistent;
    public final boolean componentIsPersistent;
    public final ClassInfo typeInfo;
    public final ClassInfo componentInfo;

    private ItemMetadata cachedFactory;

    public FieldInfo(Field field) {
        this.field = field;
        this.field.setAccessible(true);
        this.name = field.getName();
        this.type = field.getType();
        this.typeName = type.getName();
        this.typeInfo = new ClassInfo(type);
        this.persistent = typeInfo.persistentObjectType;
        this.componentType = type.getComponentType();
        ColumnName colAn = (ColumnName)field.getAnnotation(ColumnName.class);
        // alias stays null when the field has no ColumnName annotation.
        this.alias = (colAn != null && colAn.value() != null)? colAn.value() : null;
        // getComponentType returns null for non-array types, so for every plain field the
        // component members stay null or false.
        if (this.componentType == null) {
            this.componentInfo = null;
            this.componentName = null;
            this.componentIsPersistent = false;
        } else {
            this.componentInfo = new ClassInfo(this.componentType);
            this.componentName = componentType.getName();
            this.componentIsPersistent = componentInfo.persistentObjectType;
        }
    }

    public final Object getValue(Object object) throws IllegalAccessException {
        return field.get(object);
    }

    /**
     * Установка значения свойства
     * @param obj объект, свойство которого необходимо изменить
     * @param value новое значение или <em>null</em>
     * @throws IllegalAccessException
     */
    public final void setValue(Object obj, Object value) throws IllegalAccessException {
        // Reflection cannot store null into a primitive field, so a null value is replaced by that
        // type's entry in primitivesDefaultValues.
        if (value==null && typeInfo.primitive) {
            field.set(obj, PersistentObject.primitivesDefaultValues.get(type));
        } else {
            field.set(obj, value);
        }
    }

    /**
     * Synchronized so concurrent first callers share one lookup result. The lookup uses
     * componentType, which is set only for array fields.
     */
    public final synchronized ItemMetadata getMetadata() {
        if (cachedFactory == null) cachedFactory = PersistentObject.metadataOf(componentType);
        return cachedFactory;
    }

}
