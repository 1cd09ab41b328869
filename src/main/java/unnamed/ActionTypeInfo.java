package unnamed;

/**
 * An action type as listed: its registry id, title and description.
 */
public interface ActionTypeInfo {
	int getTypeId();

	int getTitleRes();

	int getDescRes();
}
