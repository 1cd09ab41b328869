/*
 * Declares two int position conversions, one forward and one backward.
 */
package unnamed;

public interface PositionMapper {

    int mapForward(int position);

    int mapBackward(int position);
}
