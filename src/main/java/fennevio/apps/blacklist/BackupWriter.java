/*
 * Writes a backup of the RawLogItem table to "internal.dat" under the given directory, through the
 * byte-XOR stream, and returns that single file. The stream is closed even when writeData throws,
 * and IO errors reach the caller.
 */
package fennevio.apps.blacklist;

import fennevio.apps.blacklist.db.raw.RawLogItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import tiny.lib.sorm.DatabaseManager;

public class BackupWriter {

    public static File[] collect( File basePath, BufferedWriter configWriter ) throws IOException {

        File dstFileName = new File( basePath, "internal.dat" );

        OutputStream fos = new XorFileOutputStream( dstFileName );

        try {
            DatabaseManager.getInstance().writeData( fos, new Class<?>[] {
                    RawLogItem.class,
            } );
        } finally {
            fos.close();
        }

        return new File[] { dstFileName };
    }

}
