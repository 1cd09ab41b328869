/*
 * Mapper that ignores its source and always maps to null.
 */
package unnamed;

class NullMapper implements Mapper {

	@Override
	public Object map(MapSource object) {
		return null;
	}

}
