package unnamed;

/**
 * Value of the FieldKind annotation. No constants are named in the source.
 */
public enum Kind {
}
