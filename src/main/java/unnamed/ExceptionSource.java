package unnamed;

/**
 * The source a SourceException records. It declares no members.
 */
public interface ExceptionSource {
}
