/*
 * Abstract subtype of DrmMediaContent that declares no members of its own.
 */
package unnamed;

public abstract class BaseEntry2 extends DrmMediaContent
{
}
