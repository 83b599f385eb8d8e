/*
 * Maps ContactDBBean objects to and from a SQLite table of six TEXT columns for the DBFlow
 * library. The static Property fields name the columns for queries, and getProperty resolves a
 * column name to one of them. The bind methods copy a bean's fields in a fixed column order into
 * ContentValues or into the placeholders of the INSERT string, while loadFromCursor copies them
 * back. The order in ALL_COLUMN_PROPERTIES, in the INSERT and CREATE strings and in the bind
 * positions must stay in step, and the existence check and primary clause key a row on id alone.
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

public final class ContactDBBean_Table extends ModelAdapter<ContactDBBean> {
    public static final Property<String> id = new Property<String>(ContactDBBean.class, "id");
    public static final Property<String> name = new Property<String>(ContactDBBean.class, "name");
    public static final Property<String> phone = new Property<String>(ContactDBBean.class, "phone");
    public static final Property<String> avatar = new Property<String>(ContactDBBean.class, "avatar");
    public static final Property<String> postion = new Property<String>(ContactDBBean.class, "postion");
    public static final Property<String> teachSubject = new Property<String>(ContactDBBean.class, "teachSubject");
    /**
     * This order (id, name, phone, avatar, postion, teachSubject) matches the INSERT column list
     * and the bind positions start+1 to start+6, so a new column must be added to all of them.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, phone, avatar, postion, teachSubject};

    public ContactDBBean_Table(DatabaseHolder holder, DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final Class<ContactDBBean> getModelClass() {
        return ContactDBBean.class;
    }

    @Override
    public final String getTableName() {
        return "`ContactDBBean`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both name and `name` reach the same
        // case.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`phone`":
                return phone;
            case "`avatar`":
                return avatar;
            case "`postion`":
                return postion;
            case "`teachSubject`":
                return teachSubject;
            default:
                // Any name outside these six columns, including a column of another table, throws
                // instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ContactDBBean contactDBBean) {
        // The ternary yields the field either way, so a null field is stored as SQL NULL under the
        // quoted column key.
        contentValues.put("`id`", contactDBBean.id != null ? contactDBBean.id : null);
        contentValues.put("`name`", contactDBBean.name != null ? contactDBBean.name : null);
        contentValues.put("`phone`", contactDBBean.phone != null ? contactDBBean.phone : null);
        contentValues.put("`avatar`", contactDBBean.avatar != null ? contactDBBean.avatar : null);
        contentValues.put("`postion`", contactDBBean.postion != null ? contactDBBean.postion : null);
        contentValues.put("`teachSubject`", contactDBBean.teachSubject != null ? contactDBBean.teachSubject : null);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ContactDBBean contactDBBean) {
        // Updates write the same six values as inserts, id included.
        this.bindToInsertValues(contentValues, contactDBBean);
    }

    /**
     * start shifts every placeholder index, so these values can follow start earlier arguments.
     * Placeholders count from 1, so with start 0 id binds to 1 and teachSubject to 6, and with
     * start 2 they bind to 3 and 8.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ContactDBBean contactDBBean, int start) {
        if (contactDBBean.id != null) {
            statement.bindString(start + 1, contactDBBean.id);
        } else {
            statement.bindNull(start + 1);
        }
        if (contactDBBean.name != null) {
            statement.bindString(start + 2, contactDBBean.name);
        } else {
            statement.bindNull(start + 2);
        }
        if (contactDBBean.phone != null) {
            statement.bindString(start + 3, contactDBBean.phone);
        } else {
            statement.bindNull(start + 3);
        }
        if (contactDBBean.avatar != null) {
            statement.bindString(start + 4, contactDBBean.avatar);
        } else {
            statement.bindNull(start + 4);
        }
        if (contactDBBean.postion != null) {
            statement.bindString(start + 5, contactDBBean.postion);
        } else {
            statement.bindNull(start + 5);
        }
        if (contactDBBean.teachSubject != null) {
            statement.bindString(start + 6, contactDBBean.teachSubject);
        } else {
            statement.bindNull(start + 6);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ContactDBBean contactDBBean) {
        // Offset 0 binds straight onto the six placeholders of getCompiledStatementQuery.
        this.bindToInsertStatement(statement, contactDBBean, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ContactDBBean`(`id`,`name`,`phone`,`avatar`,`postion`,`teachSubject`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This is the same text as getInsertStatementQuery, so both queries accept the same
        // bindings.
        return "INSERT INTO `ContactDBBean`(`id`,`name`,`phone`,`avatar`,`postion`,`teachSubject`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key, so two rows cannot share one non-null id. IF NOT EXISTS leaves an
        // existing table and its rows untouched.
        return "CREATE TABLE IF NOT EXISTS `ContactDBBean`(`id` TEXT,`name` TEXT,`phone` TEXT,`avatar` TEXT,`postion` TEXT,`teachSubject` TEXT, PRIMARY KEY(`id`));";
    }

    /**
     * Each column is looked up by its bare name. When a column is absent from the cursor (index
     * -1) or holds NULL, the field is set to null, so columns a query did not select clear the
     * bean's old values instead of keeping them.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ContactDBBean contactDBBean) {
        int index;

        index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {

            contactDBBean.id = cursor.getString(index);
        } else {

            contactDBBean.id = null;

        }
        index = cursor.getColumnIndex("name");
        if (index != -1 && !cursor.isNull(index)) {

            contactDBBean.name = cursor.getString(index);
        } else {

            contactDBBean.name = null;

        }
        index = cursor.getColumnIndex("phone");
        if (index != -1 && !cursor.isNull(index)) {

            contactDBBean.phone = cursor.getString(index);
        } else {

            contactDBBean.phone = null;

        }
        index = cursor.getColumnIndex("avatar");
        if (index != -1 && !cursor.isNull(index)) {

            contactDBBean.avatar = cursor.getString(index);
        } else {

            contactDBBean.avatar = null;

        }
        index = cursor.getColumnIndex("postion");
        if (index != -1 && !cursor.isNull(index)) {

            contactDBBean.postion = cursor.getString(index);
        } else {

            contactDBBean.postion = null;

        }
        index = cursor.getColumnIndex("teachSubject");
        if (index != -1 && !cursor.isNull(index)) {

            contactDBBean.teachSubject = cursor.getString(index);
        } else {

            contactDBBean.teachSubject = null;

        }
    }

    @Override
    public final boolean exists(ContactDBBean contactDBBean, DatabaseWrapper wrapper) {
        // Builds a SELECT COUNT over this table filtered by the id clause and runs it on the given
        // wrapper.
        return SQLite.selectCountOf().from(ContactDBBean.class).where(new SQLOperator[]{getPrimaryConditionClause(contactDBBean)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ContactDBBean contactDBBean) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id forms the key, matching PRIMARY KEY(`id`) in the creation query.
        clause.and(id.eq(contactDBBean.id));
        return clause;
    }

    @Override
    public final ContactDBBean newInstance() {
        // Gives the library an empty bean, and loadFromCursor then sets all six of its fields.
        return new ContactDBBean();
    }
}
