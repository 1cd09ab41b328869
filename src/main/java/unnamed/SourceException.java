/*
 * Checked exception that carries a message and the ExceptionSource it came from.
 */
package unnamed;

public final class SourceException extends Exception
{
    final ExceptionSource source;
    
    public SourceException(ExceptionSource f, String msg)
    {
        super(msg);
        source = f;
    }
}
