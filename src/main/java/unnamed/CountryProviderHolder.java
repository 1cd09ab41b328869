/*
 * Holds the shared CountryProvider, created on first access through getInstance.
 */
package unnamed;

final class CountryProviderHolder {

    static final CountryProvider instance = new CountryProvider();

    private CountryProviderHolder() {
    }

}
