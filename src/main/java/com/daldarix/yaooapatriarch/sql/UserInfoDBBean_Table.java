/*
 * Maps UserInfoDBBean objects to and from a three-column SQLite table for DBFlow. Column Property
 * constants feed queries, and the bind methods write id, name and avator, in that order, into
 * ContentValues or INSERT placeholders. loadFromCursor reads the three columns back by name. A
 * row's identity is its id alone, which both the existence check and the primary condition clause
 * use.
 */
package com.daldarix.yaooapatriarch.sql;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UserInfoDBBean_Table extends ModelAdapter<UserInfoDBBean> {
    public static final Property<String> id = new Property<String>(UserInfoDBBean.class, "id");
    public static final Property<String> name = new Property<String>(UserInfoDBBean.class, "name");
    public static final Property<String> avator = new Property<String>(UserInfoDBBean.class, "avator");
    /**
     * The INSERT text and the bind positions start+1 to start+3 rely on this order (id, name,
     * avator).
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, avator};

    public UserInfoDBBean_Table(DatabaseHolder holder, DatabaseDefinition definition) {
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
    public final BaseProperty getProperty(String columnName) {
        // A name resolves to the same Property with or without backticks, but it must match the
        // column spelling avator exactly.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`avator`":
                return avator;
            default:
                // Names of other columns, for example phone, fall through to this exception.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserInfoDBBean userInfoDBBean) {
        // Null fields are stored as SQL NULL under the quoted column keys.
        contentValues.put("`id`", userInfoDBBean.id != null ? userInfoDBBean.id : null);
        contentValues.put("`name`", userInfoDBBean.name != null ? userInfoDBBean.name : null);
        contentValues.put("`avator`", userInfoDBBean.avator != null ? userInfoDBBean.avator : null);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, UserInfoDBBean userInfoDBBean) {
        // Updates write all three columns, id included.
        this.bindToInsertValues(contentValues, userInfoDBBean);
    }

    /**
     * With start 0, id binds to placeholder 1, name to 2 and avator to 3. A larger start moves all
     * three along by the same amount.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserInfoDBBean userInfoDBBean, int start) {
        if (userInfoDBBean.id != null) {
            statement.bindString(start + 1, userInfoDBBean.id);
        } else {
            statement.bindNull(start + 1);
        }
        if (userInfoDBBean.name != null) {
            statement.bindString(start + 2, userInfoDBBean.name);
        } else {
            statement.bindNull(start + 2);
        }
        if (userInfoDBBean.avator != null) {
            statement.bindString(start + 3, userInfoDBBean.avator);
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UserInfoDBBean userInfoDBBean) {
        this.bindToInsertStatement(statement, userInfoDBBean, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserInfoDBBean`(`id`,`name`,`avator`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This shares the insert text, so bindToStatement's three bindings fit either query.
        return "INSERT INTO `UserInfoDBBean`(`id`,`name`,`avator`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // All three columns are TEXT with id as primary key, and the table is created only when it
        // does not exist yet.
        return "CREATE TABLE IF NOT EXISTS `UserInfoDBBean`(`id` TEXT,`name` TEXT,`avator` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UserInfoDBBean userInfoDBBean) {
        String string;
        string = "id";
        // A missing column (-1) or a NULL value leaves the field null, so fields the cursor does
        // not carry are cleared rather than kept.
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
    public final boolean exists(UserInfoDBBean userInfoDBBean, DatabaseWrapper wrapper) {
        // Runs a COUNT query on the given wrapper, filtered on the bean's id.
        return SQLite.selectCountOf().from(UserInfoDBBean.class).where(new SQLOperator[]{getPrimaryConditionClause(userInfoDBBean)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserInfoDBBean userInfoDBBean) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id only, mirroring PRIMARY KEY(`id`).
        clause.and(id.eq(userInfoDBBean.id));
        return clause;
    }

    @Override
    public final UserInfoDBBean newInstance() {
        // Provides the empty bean that loadFromCursor fills.
        return new UserInfoDBBean();
    }
}
