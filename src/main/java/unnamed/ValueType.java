package unnamed;

/**
 * Type of the value a FieldDescriptor describes. No constants are named in the source.
 */
enum ValueType {
}
