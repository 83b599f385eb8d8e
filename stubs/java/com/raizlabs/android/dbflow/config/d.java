// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.config.DatabaseHolder (obfuscated as config.d): the
// databases an app declares.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

public class d {
    final List<c_2> databases = new ArrayList<>();
}
