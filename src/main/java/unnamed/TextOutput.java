package unnamed;

/**
 * The owner a NullSafeWriter records. It declares no members.
 */
interface TextOutput {
}
