// Stand-in for the management service's result column; only its name is handed back here.
package com.kabira.platform.management;

import com.tibco.ep.dtm.management.ColumnType;

/** Result column. */
public class ColumnInfo {
    /** Column name. */
    String m_name;

    /** Column builder. */
    public static class Builder {
        /** Name set since the last reset; type and parameter aren't handed back here. */
        private String m_name;

        /** Set the name. */
        public Builder withName(String name) {
            m_name = name;
            return this;
        }

        /** Set the type. */
        public Builder withType(ColumnType type) {
            return this;
        }

        /** Set the command parameter the column identifies. */
        public Builder withUniqueIdentifierParameter(String parameter) {
            return this;
        }

        /** Build a column of what was set. */
        public ColumnInfo build() {
            ColumnInfo column = new ColumnInfo();
            column.m_name = m_name;
            return column;
        }

        /** Clear what was set. */
        public void reset() {
            m_name = null;
        }
    }
}
