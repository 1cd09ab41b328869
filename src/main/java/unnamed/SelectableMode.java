package unnamed;

/**
 * A mode offered in a spinner (EnumAdapter): its stored code as id, a title and a description.
 */
public interface SelectableMode {
	int getId();

	int getTitleResId();

	int getDescriptionResId();
}
