package unnamed;

/**
 * A choice shown in a spinner: its id, a title and a comment line (ChoiceAdapter,
 * SpinnerItemRenderer).
 */
public interface SpinnerItem {
	long getId();

	CharSequence getTitle();

	CharSequence getComment();
}
