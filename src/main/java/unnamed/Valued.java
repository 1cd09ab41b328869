package unnamed;

/**
 * Something that holds a value (StringInput, ValueSink). It declares no members.
 */
public interface Valued {
}
