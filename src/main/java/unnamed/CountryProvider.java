/*
 * Supplies a country code through one shared instance, falling back to the default locale's
 * country when none is held.
 */
package unnamed;

import java.util.Locale;

public final class CountryProvider {

    private String country;

    public final String getCountry2() {
        return country == null ? Locale.getDefault().getCountry() : this.country;
    }

    public static CountryProvider getInstance() {
        return CountryProviderHolder.instance;
    }

}
