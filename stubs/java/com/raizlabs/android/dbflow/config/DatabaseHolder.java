// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.config.DatabaseHolder: the databases
// an app declares.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHolder {
    final List<DatabaseDefinition> databases = new ArrayList<>();
}
