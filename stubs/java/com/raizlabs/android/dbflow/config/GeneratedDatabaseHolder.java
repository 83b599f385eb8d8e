// Stands in for the GeneratedDatabaseHolder that DBFlow's annotation processor writes from the app's
// @Database (sql/AppDataBase) and @Table models: it declares that database and the models' adapters.
package com.raizlabs.android.dbflow.config;

import com.daldarix.yaooapatriarch.sql.AppDataBase;
import com.daldarix.yaooapatriarch.sql.ContactDBBean_Table;
import com.daldarix.yaooapatriarch.sql.UserInfoDBBean_Table;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        DatabaseDefinition appDataBase = new DatabaseDefinition(AppDataBase.NAME, AppDataBase.VERSION);
        appDataBase.addModelAdapter(new UserInfoDBBean_Table(this, appDataBase));
        appDataBase.addModelAdapter(new ContactDBBean_Table(this, appDataBase));
        databases.add(appDataBase);
    }
}
