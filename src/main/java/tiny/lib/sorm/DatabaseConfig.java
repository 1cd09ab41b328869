/*
 * Describes one database: its file name, access flags, entity classes and migrations.
 */
package tiny.lib.sorm;

import java.util.List;

public interface DatabaseConfig {

    public String getDatabaseName();

    public boolean isForeignKeysEnabled();

    public boolean isReadOnly();

    public List getEntities();
    public List getMigrations();
}
