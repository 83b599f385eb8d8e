package com.daldarix.yaooapatriarch.sql;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.config.d;
import com.raizlabs.android.dbflow.f.b.a.a_2;
import com.raizlabs.android.dbflow.f.b.a.f;
import com.raizlabs.android.dbflow.f.b.a.j;
import com.raizlabs.android.dbflow.f.b.u;
import com.raizlabs.android.dbflow.f.b.v;
import com.raizlabs.android.dbflow.f.d_2;
import com.raizlabs.android.dbflow.g.b.g;
import com.raizlabs.android.dbflow.g.i;

/**
 * Maps UserInfoDBBean to the `UserInfoDBBean` table: three TEXT columns, keyed on id.
 */
public final class UserInfoDBBean_Table extends i<UserInfoDBBean> {
    public static final j<String> id = new j<String>(UserInfoDBBean.class, "id");
    public static final j<String> name = new j<String>(UserInfoDBBean.class, "name");
    public static final j<String> avator = new j<String>(UserInfoDBBean.class, "avator");
    /**
     * This order must match the INSERT and CREATE column order and bind positions 1 to 3.
     */
    public static final f[] ALL_COLUMN_PROPERTIES = new f[]{id, name, avator};

    public UserInfoDBBean_Table(d holder, c_2 definition) {
        super(definition);
    }

    @Override
    public final Class<UserInfoDBBean> getModelClass() {
        return UserInfoDBBean.class;
    }

    @Override
    public final String getTableName() {
        return "`UserInfoDBBean`";
    }

    @Override
    public final a_2 getProperty(String columnName) {
        String quotedName = d_2.f(columnName);
        switch (quotedName) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`avator`":
                return avator;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final f[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserInfoDBBean userInfoDBBean) {
        contentValues.put("`id`", userInfoDBBean.id != null ? userInfoDBBean.id : null);
        contentValues.put("`name`", userInfoDBBean.name != null ? userInfoDBBean.name : null);
        contentValues.put("`avator`", userInfoDBBean.avator != null ? userInfoDBBean.avator : null);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, UserInfoDBBean userInfoDBBean) {
        // Updates write all three columns, id included.
        this.bindToInsertValues(contentValues, userInfoDBBean);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.g.b.f statement, UserInfoDBBean userInfoDBBean, int start) {
        if (userInfoDBBean.id != null) {
            statement.a(start + 1, userInfoDBBean.id);
        } else {
            statement.a(start + 1);
        }
        if (userInfoDBBean.name != null) {
            statement.a(start + 2, userInfoDBBean.name);
        } else {
            statement.a(start + 2);
        }
        if (userInfoDBBean.avator != null) {
            statement.a(start + 3, userInfoDBBean.avator);
        } else {
            statement.a(start + 3);
        }
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.g.b.f statement, UserInfoDBBean userInfoDBBean) {
        // Offset 0 lines up with the three placeholders of the insert query.
        this.bindToInsertStatement(statement, userInfoDBBean, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserInfoDBBean`(`id`,`name`,`avator`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserInfoDBBean`(`id`,`name`,`avator`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key, so two rows cannot share the same non-null id.
        return "CREATE TABLE IF NOT EXISTS `UserInfoDBBean`(`id` TEXT,`name` TEXT,`avator` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UserInfoDBBean userInfoDBBean) {
        String string;
        string = "id";
        int index = cursor.getColumnIndex(string);
        if (index != -1 && !cursor.isNull(index)) {
            userInfoDBBean.id = cursor.getString(index);
        } else {
            userInfoDBBean.id = null;
        }
        index = cursor.getColumnIndex(string = "name");
        if (index != -1 && !cursor.isNull(index)) {
            userInfoDBBean.name = cursor.getString(index);
        } else {
            userInfoDBBean.name = null;
        }
        index = cursor.getColumnIndex(string = "avator");
        if (index != -1 && !cursor.isNull(index)) {
            userInfoDBBean.avator = cursor.getString(index);
        } else {
            userInfoDBBean.avator = null;
        }
    }

    @Override
    public final boolean exists(UserInfoDBBean userInfoDBBean, g wrapper) {
        return v.b().a(UserInfoDBBean.class).a(new u[]{getPrimaryConditionClause(userInfoDBBean)}).e(wrapper);
    }

    @Override
    public final com.raizlabs.android.dbflow.f.b.g getPrimaryConditionClause(UserInfoDBBean userInfoDBBean) {
        com.raizlabs.android.dbflow.f.b.g clause = com.raizlabs.android.dbflow.f.b.g.i();
        clause.c(id.c(userInfoDBBean.id));
        return clause;
    }

    @Override
    public final UserInfoDBBean newInstance() {
        return new UserInfoDBBean();
    }
}
