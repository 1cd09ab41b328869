/*
 * Immutable record of a field's name, its value type and whether it must be present.
 */
package unnamed;

final class FieldDescriptor  {
    final String name;
    final ValueType type;
    final boolean required;

    FieldDescriptor(final String name, ValueType type, boolean required) {
        this.name = name;
        this.type = type;
        this.required = required;
    }
}
