// Stand-in for the node's management service and the base of its management targets.
package com.kabira.platform.management;

import com.tibco.ep.dtm.management.ColumnType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Management target. */
public abstract class Target {
    /** Registered targets by name. */
    private static final Map<String, Class<? extends Target>> m_targets = new HashMap<>();

    /** Column names, then the rows, of the running command. */
    private final List<String[]> m_result = new ArrayList<>();

    /** Failure reason of the running command. */
    private String m_failure;

    /** Register a target under its ManagementTarget name. */
    public static void register(Class<? extends Target> target) {
        m_targets.put(target.getAnnotation(ManagementTarget.class).name(), target);
    }

    /** Unregister a target. */
    public static void unregister(String name) {
        m_targets.remove(name);
    }

    /** Run a command on a new target instance; returns the column names, then the rows. */
    public static List<String[]> execute(String command, String target, String... parameters)
            throws Exception {
        Class<? extends Target> type = m_targets.get(target);
        if (type == null) {
            throw new Exception("Unknown target: " + target);
        }
        Map<String, String> given = new HashMap<>();
        for (String parameter : parameters) {
            given.put(parameter.split("=", 2)[0], parameter.substring(parameter.indexOf('=') + 1));
        }
        for (Method method : type.getMethods()) {
            if (method.getName().equals(command) && method.isAnnotationPresent(Command.class)) {
                java.lang.reflect.Parameter[] formals = method.getParameters();
                Object[] values = new Object[formals.length];
                Target instance = type.getDeclaredConstructor().newInstance();
                try {
                    /* Given or default text, turned into Long, Boolean or an enum by valueOf */
                    for (int i = 0; i < formals.length; i++) {
                        Parameter parameter = formals[i].getAnnotation(Parameter.class);
                        String value = given.getOrDefault(parameter.name(), parameter.defaultValue().value());
                        Class<?> to = formals[i].getType();
                        values[i] = to == String.class ? value : to.getMethod("valueOf", String.class).invoke(null, value);
                    }
                    method.invoke(instance, values);
                } catch (InvocationTargetException e) {
                    throw new Exception(e.getCause().getMessage(), e.getCause());
                }
                if (instance.m_failure != null) {
                    throw new Exception(instance.m_failure);
                }
                return instance.m_result;
            }
        }
        throw new Exception("Unknown command: " + command + " " + target);
    }

    /** Set the result columns. */
    protected void setColumns(List<ColumnInfo> columns) {
        m_result.add(columns.stream().map(column -> column.m_name).toArray(String[]::new));
    }

    /** Set the result columns by name and type. */
    protected void setColumns(List<String> names, List<ColumnType> types) {
        m_result.add(names.toArray(new String[0]));
    }

    /** Add a result row. */
    protected void addRow(String[] row) {
        m_result.add(row);
    }

    /** Report the command failed. */
    protected void commandFailed(String reason) {
        m_failure = reason;
    }

    /** Report the command complete; execute hands its rows back. */
    protected void commandComplete() {
    }
}
