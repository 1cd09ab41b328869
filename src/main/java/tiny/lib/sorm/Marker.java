/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package tiny.lib.sorm;

public interface Marker {
}
