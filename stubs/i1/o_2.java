// Stand-in for datatransport's SchemaManager (the event store's SQLiteOpenHelper): keeps its arguments; no database is opened.
package i1;

import android.content.Context;

public final class o_2 {
    public final int schemaVersion;
    public final Context context;
    public final String dbName;

    public o_2(int schemaVersion, Context context, String dbName) {
        this.schemaVersion = schemaVersion;
        this.context = context;
        this.dbName = dbName;
    }
}
